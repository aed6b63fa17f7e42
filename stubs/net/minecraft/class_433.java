// Stand-in for the game's GameMenuScreen (class_433), the pause menu.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(new class_2588("menu.game"));
    }
}
