// Stand-in for the game's ChatHud (class_338): prints each message.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_338 {
    public void method_1812(class_2561 message) {
        Main.print("[CHAT] " + message.getString());
    }
}
