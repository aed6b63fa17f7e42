// Stand-in for the game's ClientWorld (class_638): present or not.
package net.minecraft;

public class class_638 {
}
