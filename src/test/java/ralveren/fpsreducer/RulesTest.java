/*
 * Checks the mod's rules inside the shared host: slider mapping, HUD text forms and placement, how
 * reduce and recover pick a limit, presets, a broken settings file and scrolling while unfocused.
 * The helpers drive Hud directly and read back the drawn list, the window's frame limit or the
 * master volume. Each test starts from the defaults because HostTestBase loads "{}" before it.
 */
package ralveren.fpsreducer;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.components.GuiSliderFlexTime;
import ralveren.fpsreducer.handler.WakeupEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_4587;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

import static org.junit.jupiter.api.Assertions.*;

class RulesTest extends HostTestBase {
    /**
     * A 240 px wide slider at 0,0 with the "Waiting time: " label, starting at secs.
     */
    private static GuiSliderFlexTime slider(int secs) {
        return new GuiSliderFlexTime(0, 0, 240, 20, "Waiting time: ", secs, null, null);
    }

    /**
     * Sets the info form and the FPS and CPU sample, rebuilds the text, and draws on a 427 by 240
     * screen. Returns one line per drawn string.
     */
    private static String hud(int info, int fps, double cpu) {
        Config.getInstance().hudInfo = info;
        Hud.getInstance().setFPSCPUData(fps, cpu);
        Hud.getInstance().updateHudText();
        // Clearing first keeps only the strings from this draw.
        class_310.method_1551().field_1772.drawn.clear();
        Hud.getInstance().drawHud(new class_4587(), 427, 240, false);
        return String.join("\n", class_310.method_1551().field_1772.drawn);
    }

    private static int limit() {
        return class_310.method_1551().method_22683().method_16000();
    }

    private static float volume() {
        return class_310.method_1551().field_1690.method_1630(class_3419.field_15250);
    }

    // Guards the slider's seconds <-> position mapping, its message and a click's position.
    @Test
    void sliderMapsSecondsAndPositions() {
        GuiSliderFlexTime s = slider(300);
        // 300 s is a slider step shown as mm:ss, and 0 shows OFF. 12 s is not a step and snaps to
        // 10, while 1 s is kept, and 3600 shows as 60:00.
        assertEquals(300, s.getTimeSec());
        assertEquals("Waiting time: 05:00", s.method_25369().getString());
        assertEquals("Waiting time: OFF", slider(0).method_25369().getString());
        assertEquals(0, slider(0).getTimeSec());
        assertEquals(10, slider(12).getTimeSec());
        assertEquals("Waiting time: 00:10", slider(12).method_25369().getString());
        assertEquals(1, slider(1).getTimeSec());
        assertEquals("Waiting time: 60:00", slider(3600).method_25369().getString());
        // A click at x 112 of 240 lands on the 90 s step; x 239, the right end, gives OFF.
        assertTrue(s.method_25402(112, 10, 0));
        assertEquals(90, s.getTimeSec());
        assertEquals("Waiting time: 01:30", s.method_25369().getString());
        s.method_25402(239, 10, 0);
        assertEquals("Waiting time: OFF", s.method_25369().getString());
    }

    // Guards the six hudInfo forms, their lines and the TPS line with debugLog.
    @Test
    void hudInfoForms() {
        assertEquals("\"FPS: 60, CPU: 3.4%\" at 2,2 #FFFFFF", hud(1, 60, 3.47));
        assertEquals("\"60, 3.4%\" at 2,2 #FFFFFF", hud(2, 60, 3.47));
        assertEquals("\"FPS: 60\" at 2,2 #FFFFFF\n\"CPU: 3.4%\" at 2,11 #FFFFFF", hud(3, 60, 3.47));
        assertEquals("\"FPS: 60\" at 2,2 #FFFFFF", hud(4, 60, 3.47));
        assertEquals("\"CPU: 3.4%\" at 2,2 #FFFFFF", hud(5, 60, 3.47));
        assertEquals("\"\" at 2,2 #FFFFFF", hud(6, 60, 3.47));
        // debugLog adds a TPS line at y 20 under form 3's two lines, but none to form 1.
        Config.getInstance().debugLog = true;
        assertTrue(hud(3, 60, 3.47).matches("(?s).*\n\"TPS: \\d+\" at 2,20 #FFFFFF"), hud(3, 60, 3.47));
        assertFalse(hud(1, 60, 3.47).contains("TPS"));
    }

    // Guards the CPU text: n/a below 0, one truncated decimal below 10 %, whole percent from 10 %.
    @Test
    void cpuText() {
        // -1 means the JVM could not tell. 9.99 is cut to 9.9 and 57.9 to 57; from 10 % on no
        // decimal is shown.
        assertEquals("\"CPU: n/a\" at 2,2 #FFFFFF", hud(5, 60, -1));
        assertEquals("\"CPU: 0.0%\" at 2,2 #FFFFFF", hud(5, 60, 0));
        assertEquals("\"CPU: 9.9%\" at 2,2 #FFFFFF", hud(5, 60, 9.99));
        assertEquals("\"CPU: 10%\" at 2,2 #FFFFFF", hud(5, 60, 10));
        assertEquals("\"CPU: 57%\" at 2,2 #FFFFFF", hud(5, 60, 57.9));
    }

    // Guards that hudInfo 6 shows "- ECO -" in the idle colour only in idle mode (blinking on and off).
    @Test
    void ecoLabelOnlyWhenIdle() {
        // Outside idle, form 6 draws no label. After forcing idle, two blinking draws are made so
        // that one of them shows "- ECO -" in #55FF55.
        assertFalse(hud(6, 60, 1).contains("ECO"));
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        hud(6, 60, 1);
        Hud.getInstance().drawHud(new class_4587(), 427, 240, true);
        Hud.getInstance().drawHud(new class_4587(), 427, 240, true);
        String drawn = String.join("\n", class_310.method_1551().field_1772.drawn);
        assertTrue(drawn.contains("\"- ECO -\" at 2,2 #55FF55"), drawn);
    }

    // Guards the alignment offsets: left starts, right ends, centre centres at the reference x.
    @Test
    void alignmentOffsets() {
        // Right-top has offsetX -2, so the reference x is 427 - 2 = 425. Left alignment starts
        // there, right alignment ends there (317, so the text is 108 px wide), and centre puts its
        // middle there (425 - 54 = 371).
        Config.getInstance().setHudReferencePos(3);
        Config.getInstance().curHudPos.alignment = 0;
        assertEquals("\"FPS: 60, CPU: 3.4%\" at 425,2 #FFFFFF", hud(1, 60, 3.4));
        Config.getInstance().curHudPos.alignment = 1;
        assertEquals("\"FPS: 60, CPU: 3.4%\" at 317,2 #FFFFFF", hud(1, 60, 3.4));
        Config.getInstance().curHudPos.alignment = 2;
        assertEquals("\"FPS: 60, CPU: 3.4%\" at 371,2 #FFFFFF", hud(1, 60, 3.4));
        Config.getInstance().curHudPos.alignment = 1;
        // Both lines share one x set by the block's width: 54 px here, giving 371, and 66 px with
        // the longer FPS, giving 359.
        assertEquals("\"FPS: 60\" at 371,2 #FFFFFF\n\"CPU: 3.4%\" at 371,11 #FFFFFF", hud(3, 60, 3.4));
        assertEquals("\"FPS: 123456\" at 359,2 #FFFFFF\n\"CPU: 57%\" at 359,11 #FFFFFF", hud(3, 123456, 57.9));
    }

    // Guards reduceFPS: guiScreenFps when not above idleFps (GUI mode), else idleFps; idle ignores reduces.
    @Test
    void reduceChoosesGuiOrIdle() throws Exception {
        Config c = settings("{\"guiScreenFps\":5,\"idleFps\":10}");
        assertShows("screen: GuiConfigScreen", "key R", "wait 0.2");
        // guiScreenFps 3 is not above idleFps 10, so GUI mode gives 3. At 10, equal still counts,
        // so GUI mode gives 10 in the GUI colour #FFFF55.
        c.guiScreenFps = 3;
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        assertShows("frame limit: 3");
        c.guiScreenFps = 10;
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        assertShows("frame limit: 10");
        assertShows("at 2,2 #FFFF55", "wait 0.3");
        // guiScreenFps 30 is above idleFps 8, so the idle limit 8 is used.
        c.guiScreenFps = 30;
        c.idleFps = 8;
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        assertShows("frame limit: 8");
        // Already idle at 8, so the next two reduces, the second even with MODE_GUI, leave 8
        // although idleFps is now 7.
        c.idleFps = 7;
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_GUI, "test");
        assertShows("frame limit: 8");
    }

    // Guards MODE_NOACT: from normal, from GUI only below guiScreenFps, never with noActFps 0.
    @Test
    void noActionChoices() throws Exception {
        // The limit is read before recovering: with noActFps 0, MODE_NOACT leaves 120.
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_NOACT, "test");
        int limitWithZero = limit();
        WakeupEventHandler.INSTANCE.forceRecoverFPS("test");
        assertEquals(120, limitWithZero);
        // From normal, noActFps 20 gives 20. In GUI mode at 30, noActFps 30 is not below it, so 30
        // stays; after lowering noActFps to 20, it is below and applies.
        Config c = settings("{\"noActFps\":20}");
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_NOACT, "test");
        assertShows("frame limit: 20");
        c = settings("{\"noActFps\":30,\"guiScreenFps\":30}");
        assertShows("frame limit: 30", "key R", "wait 0.2");
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_NOACT, "test");
        assertShows("frame limit: 30");
        c.noActFps = 20;
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_NOACT, "test");
        assertShows("frame limit: 20");
    }

    // Guards recoverFPS: guiScreenFps with a screen open and guiScreenFps set, else the game's 120.
    @Test
    void recoverChoices() throws Exception {
        // With the screen open, recovery from idle 10 goes to guiScreenFps 30, and to 120 once
        // guiScreenFps is 0. After Escape, guiScreenFps 5 no longer applies, so idle gives 10 and
        // recovery gives 120.
        Config c = settings("{\"guiScreenFps\":30,\"idleFps\":10}");
        run("key R", "wait 0.2");
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        assertShows("frame limit: 10");
        WakeupEventHandler.INSTANCE.forceRecoverFPS("test");
        assertShows("frame limit: 30");
        c.guiScreenFps = 0;
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        WakeupEventHandler.INSTANCE.forceRecoverFPS("test");
        assertShows("frame limit: 120");
        c.guiScreenFps = 5;
        assertShows("screen: none", "key ESCAPE", "wait 0.2");
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "test");
        assertShows("frame limit: 10");
        WakeupEventHandler.INSTANCE.forceRecoverFPS("test");
        assertShows("frame limit: 120");
    }

    // Guards the presets and correctProfile's match (0 when none).
    @Test
    void presetsAndCorrectProfile() {
        Config c = Config.getInstance();
        // correctProfile builds a new record and finds it with equals, so equal values are enough;
        // indexOf's -1 plus 1 gives 0. Changing one value from preset 3 gives 0, and setting
        // preset 4's values by hand gives 4.
        c.setProfile(3);
        assertArrayEquals(new Object[] {60, 5, true, 30, 60, 3},
                new Object[] {c.waitingTime, c.idleFps, c.reducingInBackground, c.guiScreenFps, c.noActFps, c.profile});
        c.idleFps = 6;
        c.correctProfile();
        assertEquals(0, c.profile);
        c.waitingTime = 30;
        c.idleFps = 2;
        c.guiScreenFps = 20;
        c.noActFps = 30;
        c.correctProfile();
        assertEquals(4, c.profile);
    }

    // Guards that an unreadable settings file gives the defaults, stays untouched and warns in chat.
    @Test
    void unreadableSettingsFile() throws Exception {
        // logInChat is on from this first load. The broken load's warning is logged before
        // setInstance, so it still goes to chat, while the new defaults have logInChat false.
        settings("{\"logInChat\":true,\"waitingTime\":60}");
        Files.writeString(configFile(), "not json");
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.out is swapped to capture the chat lines and restored in finally, so later output
        // prints normally.
        System.setOut(new PrintStream(captured, true));
        try {
            ConfigManager.load();
        } finally {
            System.setOut(out);
        }
        assertTrue(captured.toString().contains("[CHAT] "), captured::toString);
        assertTrue(captured.toString().contains("W: "), captured::toString);
        assertEquals(300, Config.getInstance().waitingTime);
        assertFalse(Config.getInstance().logInChat);
        // Loading leaves the broken file as it was.
        assertEquals("not json", Files.readString(configFile()));
        assertShows("frame limit: 120", "wait 0.1");
    }

    // Guards that a scroll while unfocused wakes nothing with reducingInBackground on, and recovers with it off.
    @Test
    void scrollWhileUnfocused() throws Exception {
        // The volume is read before suppression so the 0.4 factor is checked against the game's
        // own level.
        float before = volume();
        settings("{\"suppressSound\":true,\"suppressedVolume\":40}");
        run("unfocus", "wait 0.2");
        assertEquals(10, limit());
        assertEquals(before * 0.4f, volume(), 1e-6);
        long handle = class_310.method_1551().method_22683().method_4490();
        // Setting null and putting the callback back yields the scroll wrapper, which is then
        // called directly.
        GLFWScrollCallback scroll = GLFW.glfwSetScrollCallback(handle, null);
        GLFW.glfwSetScrollCallback(handle, scroll);
        scroll.invoke(handle, 0, 1);
        // With reducingInBackground on, a scroll while unfocused keeps 10 and the lowered volume;
        // with it off, the same scroll restores 120 and the full volume.
        assertEquals(10, limit());
        assertEquals(before * 0.4f, volume(), 1e-6);
        settings("{\"reducingInBackground\":false}");
        scroll.invoke(handle, 0, 1);
        assertEquals(120, limit());
        assertEquals(before, volume(), 1e-6);
    }
}
