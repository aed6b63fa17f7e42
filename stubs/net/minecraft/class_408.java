// Stand-in for the game's ChatScreen (class_408).
package net.minecraft;

public class class_408 extends class_437 {
    public class_408() {
        super(new class_2588("chat_screen.title"));
    }
}
