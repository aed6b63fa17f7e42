// Stand-in for the game's Matrix4f (class_1159): only a 2D scale.
package net.minecraft;

public class class_1159 {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public class_1159 copy() {
        class_1159 copy = new class_1159();
        copy.scaleX = scaleX;
        copy.scaleY = scaleY;
        return copy;
    }
}
