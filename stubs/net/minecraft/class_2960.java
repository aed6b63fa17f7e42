// Stand-in for the game's Identifier (class_2960): names a texture that nothing draws.
package net.minecraft;

public class class_2960 {
    public class_2960(String id) {
    }
}
