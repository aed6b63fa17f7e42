// Stand-in for the game's Window (class_1041): a GLFW window handle, 854x480 at GUI scale 2, and
// the frame-rate limit the host's loop waits for.
package net.minecraft;

public class class_1041 {
    private final long handle;
    private int framerateLimit;

    public class_1041(long handle) {
        this.handle = handle;
    }

    public long method_4490() {
        return handle;
    }

    public double method_4495() {
        return 2.0;
    }

    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }

    public void method_15999(int limit) {
        framerateLimit = limit;
    }

    public int method_16000() {
        return framerateLimit;
    }
}
