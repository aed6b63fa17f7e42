// Stand-in for the game's DoubleOption (class_4067): only its maximum.
package net.minecraft;

public class class_4067 {
    private final double max;

    public class_4067(double max) {
        this.max = max;
    }

    public double method_18617() {
        return max;
    }
}
