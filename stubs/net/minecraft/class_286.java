// Stand-in for the game's BufferRenderer (class_286): draws nothing.
package net.minecraft;

public class class_286 {
    public static void method_1309(class_287 buffer) {
    }
}
