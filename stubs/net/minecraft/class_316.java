// Stand-in for the game's Option (class_316): the frame-rate limit option.
package net.minecraft;

public class class_316 {
    public static final class_4067 field_1935 = new class_4067(260.0);
}
