// Stand-in for the game's TexturedButtonWidget (class_344): a button drawn from a texture, so it
// draws no text.
package net.minecraft;

public class class_344 extends class_4185 {
    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4241 pressAction, class_5316 tooltipSupplier, class_2561 text) {
        super(x, y, width, height, text, pressAction, tooltipSupplier);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (method_25367()) {
            method_25352(matrices, mouseX, mouseY);
        }
    }
}
