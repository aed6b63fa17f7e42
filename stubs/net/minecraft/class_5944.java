// Stand-in for the game's Shader (class_5944): nothing is drawn.
package net.minecraft;

public class class_5944 {
}
