// Stand-in for the game's Text (class_2561): a piece of text with its plain string.
package net.minecraft;

public interface class_2561 {
    String getString();
}
