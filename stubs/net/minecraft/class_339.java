// Stand-in for the game's ClickableWidget (class_339): bounds, message, hover state, a left click
// inside the bounds calls onClick, a drag onDrag, a release method_25357. Its label is drawn as
// text centred on the widget.
package net.minecraft;

public abstract class class_339 extends class_332 implements class_364 {
    protected static final class_2960 field_22757 = new class_2960("textures/gui/widgets.png");

    public int field_22760;
    public int field_22761;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float field_22765 = 1.0f;
    protected boolean hovered;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        this.message = message;
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            hovered = mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
            method_25359(matrices, mouseX, mouseY, delta);
        }
    }

    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        method_25353(matrices, client, mouseX, mouseY);
        // Alpha is left out of the label colour here; the game puts field_22765 into the colour's
        // top byte.
        method_27534(matrices, client.field_1772, message, field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
        if (method_25367()) {
            method_25352(matrices, mouseX, mouseY);
        }
    }

    protected void method_25353(class_4587 matrices, class_310 client, int mouseX, int mouseY) {
    }

    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
    }

    /**
     * Focus is ignored here; the game's widget also counts as hovered while focused.
     */
    public boolean method_25367() {
        return hovered;
    }

    protected int method_25356(boolean hovered) {
        return !field_22763 ? 0 : hovered ? 2 : 1;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    protected void onDrag(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && method_25405(mouseX, mouseY)) {
            // No click sound plays before onClick, unlike the game, which plays one on each
            // accepted click.
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            method_25357(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0) {
            onDrag(mouseX, mouseY);
            return true;
        }
        return false;
    }
}
