// Stand-in for the game's ClientPlayerEntity (class_746): position, rotation, ground and input,
// set by the host's commands.
package net.minecraft;

public class class_746 {
    public final class_744 field_3913 = new class_744();
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean onGround = true;

    public boolean method_24828() {
        return onGround;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }
}
