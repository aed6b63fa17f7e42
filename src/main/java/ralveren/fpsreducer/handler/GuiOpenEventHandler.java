package ralveren.fpsreducer.handler;

import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_437;

/**
 * Follows the client's open screen on every client tick.
 */
public class GuiOpenEventHandler {
    public static boolean guiOpened, guiGameMenuOpened, guiChatOpened;

    private static class_437 prevScreen;

    public static void onClientTick(class_310 client) {
        class_437 screen = client.field_1755;
        if (screen != prevScreen) {
            prevScreen = screen;
            guiOpened = screen != null;
            guiGameMenuOpened = screen instanceof class_433;
            guiChatOpened = screen instanceof class_408;
            // Applies the screen FPS (or takes it back) at once.
            WakeupEventHandler.INSTANCE.forceRecoverFPS("GUI screen changed");
        }
    }
}
