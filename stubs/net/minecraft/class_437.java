// Stand-in for the game's Screen (class_437): holds its widgets, renders them, routes a click to
// the widget under the mouse, a drag to the focused widget, and closes on Esc when allowed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_437 extends class_332 implements class_364 {
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private List<class_339> children = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
    }

    protected void method_25426() {
    }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children = new ArrayList<>();
        focused = null;
        method_25426();
    }

    public void method_25410(class_310 client, int width, int height) {
        method_25423(client, width, height);
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 widget : children) {
            widget.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    /**
     * Draws nothing; the game paints a gradient in a world, else a tiled background texture.
     */
    public void method_25420(class_4587 matrices) {
    }

    public void method_25417(class_4587 matrices, List<? extends class_5481> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            field_22793.method_27517(matrices, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Esc is handled; the game also moves focus on Tab and hands other keys to the
        // focused element.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = false;
        // The release goes to the focused widget; the game gives it to the widget under the mouse.
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }
}
