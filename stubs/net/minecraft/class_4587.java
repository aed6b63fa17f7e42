// Stand-in for the game's MatrixStack (class_4587): a stack of 2D scales.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_1159> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_1159());
    }

    public void method_22903() {
        stack.push(stack.peek().copy());
    }

    public void method_22909() {
        stack.pop();
    }

    /**
     * z is ignored here, unlike the game's MatrixStack, which also scales along z.
     */
    public void method_22905(float x, float y, float z) {
        stack.peek().scaleX *= x;
        stack.peek().scaleY *= y;
    }

    public class_4665 method_23760() {
        return new class_4665(stack.peek());
    }

    public static class class_4665 {
        private final class_1159 matrix;

        class_4665(class_1159 matrix) {
            this.matrix = matrix;
        }

        public class_1159 method_23761() {
            return matrix;
        }
    }
}
