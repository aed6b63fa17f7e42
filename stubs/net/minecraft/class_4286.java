// Stand-in for the game's CheckboxWidget (class_4286): a press toggles it.
package net.minecraft;

public class class_4286 extends class_4264 {
    private boolean checked;

    public class_4286(int x, int y, int width, int height, class_2561 message, boolean checked) {
        super(x, y, width, height, message);
        this.checked = checked;
    }

    @Override
    public void method_25306() {
        checked = !checked;
    }

    public boolean method_20372() {
        return checked;
    }
}
