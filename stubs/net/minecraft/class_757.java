// Stand-in for the game's GameRenderer (class_757): shader getters of a renderer that draws nothing.
package net.minecraft;

public class class_757 {
    public static class_5944 method_34540() {
        return null;
    }

    public static class_5944 method_34542() {
        return null;
    }
}
