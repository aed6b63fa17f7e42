/*
 * Client entrypoint that sets up logging, loads the settings and then wires the mod into two
 * Fabric events. At the end of every client tick it updates the open-screen state, runs
 * WakeupEventHandler's tick and opens the config screen for each press of its key. On every HUD
 * render it hands the matrix stack to the overlay handler.
 */
package ralveren.fpsreducer;

import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;
import ralveren.fpsreducer.handler.OverlayEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.Logger;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class FpsReducer implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Logger is set up before ConfigManager.load because load reports an unreadable or empty
        // settings file through Logger.warn.
        Logger.init(true);
        ConfigManager.load();

        // GLFW_KEY_R is the default key; the player tests press R to get GuiConfigScreen.
        class_304 openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304("fpsreducer.key.openConfig", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, "fpsreducer.key.category"));

        // The handler singletons are first touched here, once the window exists.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // GuiOpenEventHandler runs first, so its screen flags and its forced recovery for a
            // changed screen are in place before WakeupEventHandler's tick in the same tick.
            GuiOpenEventHandler.onClientTick(client);
            WakeupEventHandler.INSTANCE.onClientTick();
            // Loops while the binding reports a press, opening one GuiConfigScreen each time,
            // given the screen open at that moment.
            while (openConfigKey.method_1436())
                client.method_1507(new GuiConfigScreen(client.field_1755));
        });
        // tickDelta is unused; only the matrix stack reaches the overlay.
        HudRenderCallback.EVENT.register((matrixStack, tickDelta) -> OverlayEventHandler.INSTANCE.onRenderGameOverlay(matrixStack));
    }
}
