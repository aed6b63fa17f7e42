// Stand-in for the game's DrawableHelper (class_332): lines and textures draw nothing; text goes to
// the recording text renderer.
package net.minecraft;

public class class_332 {
    private int zOffset;

    protected void method_25292(class_4587 matrices, int x1, int x2, int y, int color) {
    }

    protected void method_25301(class_4587 matrices, int x, int y1, int y2, int color) {
    }

    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
    }

    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public static void method_25300(class_4587 matrices, class_327 textRenderer, String text, int centerX, int y, int color) {
        textRenderer.method_30881(matrices, new class_2585(text), centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    /**
     * Flattens the text to its plain string before centring it, unlike the game, which centres and
     * draws the styled text itself.
     */
    public static void method_27534(class_4587 matrices, class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(matrices, textRenderer, text.getString(), centerX, y, color);
    }

    public static void method_27535(class_4587 matrices, class_327 textRenderer, class_2561 text, int x, int y, int color) {
        textRenderer.method_30881(matrices, text, x, y, color);
    }

    public int method_25305() {
        return zOffset;
    }

    public void method_25304(int zOffset) {
        this.zOffset = zOffset;
    }
}
