// Stand-in for the game's VertexConsumer (class_4588): takes vertex data and draws nothing.
package net.minecraft;

public interface class_4588 {
    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    default void method_1344() {
    }
}
