// Stand-in for the game's BufferBuilder (class_287): takes vertices and draws nothing.
package net.minecraft;

public class class_287 implements class_4588 {
    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
    }

    public class_4588 method_22918(class_1159 matrix, float x, float y, float z) {
        return this;
    }

    public void method_1326() {
    }
}
