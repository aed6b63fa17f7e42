/*
 * Drives the host through text commands such as key, click, drag, wait, focus and show, and checks
 * its printed state: frame limit, master volume, HUD text with position and colour, open screen
 * and chat. Most tests share the in-process host from HostTestBase, reset to default settings
 * before each test. Two tests start a separate JVM with its own game directory to check the first
 * written file and that settings survive a restart.
 */
package ralveren.fpsreducer;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test for each thing the mod does, run through the stand-in host as a player runs it. */
class PlayerTest extends HostTestBase {
    /**
     * JSON fragment spliced into settings: one second without input before reducing, down to 5
     * FPS, so idle comes after about a second instead of 300.
     */
    private static final String IDLE_SOON = "\"waitingTime\": 1, \"idleFps\": 5";

    /** Starts Main in its own process, as a player does, and feeds it the commands. */
    private static String startHost(Path dir, String... commands) throws Exception {
        // Uses the test JVM's own java binary and class path, with a fresh game directory so no
        // settings file from the shared host carries over.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", dir.toString())
                .redirectErrorStream(true).start();
        // Commands go in on stdin, one per line; closing the stream marks the end of input.
        process.getOutputStream().write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // All output is read before waitFor so the child cannot block on a full pipe; stderr is
        // merged in so it appears in the failure message.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    @Test
    void startCallsTheEntrypointAndWritesDefaultSettings(@TempDir Path dir) throws Exception {
        // Checks the normal 120 limit, the default "FPS: " HUD text, that R opens GuiConfigScreen,
        // and that the file written on first start holds waitingTime 300.
        String output = startHost(dir, "wait 0.2", "show", "key R", "show");
        assertTrue(output.contains("frame limit: 120") && output.contains("text \"FPS: "), output);
        assertTrue(output.contains("screen: GuiConfigScreen"), output);
        assertTrue(Files.readString(dir.resolve("config/fpsreducer.json")).contains("\"waitingTime\": 300"));
    }

    @Test
    void idleDropsToIdleFps() throws Exception {
        settings("{" + IDLE_SOON + "}");
        // At 0.5 s the one-second waiting time has not run out; one more second crosses it, and
        // the HUD switches to the idle colour #55FF55.
        assertShows("frame limit: 120", "wait 0.5");
        assertTrue(assertShows("frame limit: 5", "wait 1").contains("#55FF55"));
    }

    @Test
    void inputWakes() throws Exception {
        settings("{" + IDLE_SOON + "}");
        // Each input kind starts from idle (walk off, then 1.5 s of quiet), and that input alone
        // must bring 120 back.
        for (String input : List.of("key A", "click 10 10", "scroll", "move 20 20", "walk on")) {
            assertShows("frame limit: 5", "walk off", "wait 1.5");
            assertShows("frame limit: 120", input);
        }
    }

    @Test
    void backgroundReducesAtOnceUntilFocusAndInput() throws Exception {
        // Unfocusing reduces to idleFps 10 at once, with no waiting time; a key pressed while
        // still unfocused does not wake, but focus followed by input does.
        assertShows("frame limit: 10", "unfocus");
        assertShows("frame limit: 10", "key A");
        assertShows("frame limit: 120", "focus", "key A");
    }

    @Test
    void soundIsSuppressedInBackground() throws Exception {
        // suppressedVolume 40 is a percent of the master volume, shown as 0.4 while unfocused.
        settings("{\"suppressSound\": true, \"suppressedVolume\": 40}");
        assertShows("master volume: 0.4", "unfocus");
        assertShows("master volume: 1.0", "focus");
    }

    @Test
    void screenFpsAppliesAtOnce() throws Exception {
        settings("{\"guiScreenFps\": 30}");
        // Opening the config screen applies guiScreenFps 30 at once through GuiOpenEventHandler's
        // forced recovery; Escape closes it and 120 returns.
        assertShows("frame limit: 30", "key R");
        assertShows("frame limit: 120", "key ESCAPE");
    }

    @Test
    void noActionFps() throws Exception {
        settings("{\"noActFps\": 60}");
        // 0.8 s without input gives noActFps 60 and the no-action colour #55FFFF.
        assertTrue(assertShows("frame limit: 60", "wait 0.8").contains("#55FFFF"));
    }

    @Test
    void gameMenuReduces() throws Exception {
        // The menu is still open from the first step, so the first Escape closes it and the second
        // opens it again, this time without reduction.
        assertShows("frame limit: 10", "key ESCAPE", "wait 0.5");
        settings("{\"reducingInGameMenu\": false}");
        assertShows("frame limit: 120", "key ESCAPE", "key ESCAPE", "wait 0.5");
    }

    /**
     * Rows are detectMoving, ground state and expected limit: mode 1 keeps 120 only in the air,
     * mode 2 keeps it on the ground too, and mode 0 reduces even in the air.
     */
    @ParameterizedTest
    @CsvSource({"1, air, 120", "1, ground, 5", "2, ground, 120", "0, air, 5"})
    void movingKeepsFullFps(int detectMoving, String ground, int limit) throws Exception {
        settings("{" + IDLE_SOON + ", \"detectMoving\": " + detectMoving + "}");
        assertShows("frame limit: " + limit, "wait 0.7", "player 1 2 3 45 10 " + ground, "wait 0.7");
    }

    @Test
    void offAndMainMenuNeverReduce() throws Exception {
        // Each settings call reloads from scratch, so every run is the defaults plus the given
        // values; with no world loaded nothing reduces.
        settings("{" + IDLE_SOON + "}");
        assertShows("frame limit: 5", "wait 1.5");
        settings("{" + IDLE_SOON + ", \"enableFpsReducer\": false}");
        assertShows("frame limit: 120", "wait 1.5");
        settings("{" + IDLE_SOON + "}");
        assertShows("frame limit: 120", "world off", "wait 1.5");
    }

    @Test
    void otherModsForceReduceAndRecover() throws Exception {
        // The force methods act at once, with no waiting time; MODE_IDLE takes the default idleFps
        // 10.
        WakeupEventHandler.INSTANCE.forceReduceFPS(WakeupEventHandler.MODE_IDLE, "other mod");
        assertShows("frame limit: 10");
        WakeupEventHandler.INSTANCE.forceRecoverFPS("other mod");
        assertShows("frame limit: 120");
    }

    @Test
    void inputInIdleStopsTheWaitOnlyWithNoWaitRecovery() throws Exception {
        // Setting null and putting the callback back yields the wrapper InputEventHandler
        // installed, which the test then calls as GLFW would.
        long window = class_310.method_1551().method_22683().method_4490();
        GLFWCursorPosCallback cursor = GLFW.glfwSetCursorPosCallback(window, null);
        GLFW.glfwSetCursorPosCallback(window, cursor);
        for (boolean noWaitRecovery : new boolean[] {true, false}) {
            settings("{" + IDLE_SOON + ", \"noWaitRecovery\": " + noWaitRecovery + "}");
            // Entering idle clears the idle-input flag, so nothing stops the wait yet; a cursor
            // move sets the flag, and only noWaitRecovery lets it end the wait.
            run("key A", "wait 1.5");
            assertFalse(InputEventHandler.INSTANCE.shouldStopWaiting());
            cursor.invoke(window, 30, 30);
            assertEquals(noWaitRecovery, InputEventHandler.INSTANCE.shouldStopWaiting());
        }
    }

    @Test
    void hudShowsFpsAndCpuHidesOnF3AndMindsTheChat() throws Exception {
        // The default HUD is form 1 at left-top 2,2 in white; CPU reads n/a when the JVM gives no
        // load.
        assertTrue(assertShows("text \"FPS: ", "wait 1.1").matches("(?s).*\"FPS: \\d+, CPU: (n/a|[\\d.]+%)\" at 2,2 #FFFFFF.*"));
        // F3 hides the HUD; the second F3 shows it again.
        assertFalse(assertShows("screen: none", "key F3").contains("FPS: "));
        run("key F3");
        // Each entry is hudBehindChatBox, then the text to expect at left-bottom (position 7) with
        // chat open: 0 stays at y 230, 1 hides the HUD so only the chat screen is printed, and 2
        // moves it up to y 217.
        for (String behindChat : List.of("0:at 2,230", "1:screen: class_408", "2:at 2,217")) {
            settings("{\"hudReferencePos\": 7, \"hudBehindChatBox\": " + behindChat.charAt(0) + "}");
            String shown = assertShows(behindChat.substring(2), "key T");
            assertEquals(behindChat.charAt(0) != '1', shown.contains("FPS: "), shown);
            run("key ESCAPE");
        }
    }

    @Test
    void settingsScreen() throws Exception {
        // The click turns the reducer off.
        assertShows("\"FPS Reducer: OFF\"", "key R", "click 150 37");
        assertFalse(Config.getInstance().enableFpsReducer);
        // The drag sets idleFps to 60, which matches no preset, so profile becomes 0; the click at
        // 50 10 then picks preset 3 and turns the reducer back on.
        run("drag 100 83 330 83");
        assertEquals(60, Config.getInstance().idleFps);
        assertEquals(0, Config.getInstance().profile);
        run("click 50 10");
        assertEquals(List.of(60, 5, 30, 60, 3), List.of(Config.getInstance().waitingTime, Config.getInstance().idleFps,
                Config.getInstance().guiScreenFps, Config.getInstance().noActFps, Config.getInstance().profile));
        assertTrue(Config.getInstance().enableFpsReducer);
        // Hovering the waiting-time slider for 0.7 s shows its "Time without input" text.
        assertShows("Time without input", "move 150 60", "wait 0.7");
        // Closing the screen saves, so the file holds profile 3.
        run("key ESCAPE");
        assertTrue(Files.readString(configFile()).contains("\"profile\": 3"));
    }

    @Test
    void advancedScreen() throws Exception {
        // The click at 150 221 opens the advanced screen, and each following click changes one
        // option. The click at 200 163 goes back, and by then the file holds all three changes.
        assertShows("\"Detect moving: Always\"", "key R", "click 150 221", "click 200 91");
        run("click 200 115", "click 200 139");
        assertShows("screen: GuiConfigScreen", "click 200 163");
        String saved = Files.readString(configFile());
        assertTrue(saved.contains("\"detectMoving\": 2") && saved.contains("\"ignoreHoldButton\": true")
                && saved.contains("\"reducingInGameMenu\": false"), saved);
    }

    @Test
    void hudLayoutScreen() throws Exception {
        // Opens the HUD layout screen and picks the right-top reference position 3.
        run("key R", "click 270 198", "click 421 5");
        assertEquals(3, Config.getInstance().getHudReferencePos());
        // The empty checkbox label must sit at 429,2 and not over the box at 421,1.
        assertFalse(assertShows("\"\" at 429,2 #E0E0E0").contains("\"\" at 421,1"), "label drawn over its checkbox");
        // The drag moves the HUD 45 down, from y 2 to 47. Picking left-top shows its offsets
        // untouched. Back on right-top, UP moves it to 46, and the file has it without closing the
        // screen.
        assertShows(",47 #FFFFFF", "drag 400 5 300 50");
        assertShows(" at 2,2 #FFFFFF", "click 5 5");
        assertShows(",46 #FFFFFF", "click 421 5", "key UP");
        assertTrue(Files.readString(configFile()).contains("\"offsetY\": 46"));
        // Two clicks set hudInfo and the alignment to 2; the third resets offsets and alignments,
        // so right-top is back to Right with offsetX -2.
        run("click 108 138", "click 108 160");
        assertEquals(List.of(2, 2), List.of(Config.getInstance().hudInfo, Config.getInstance().curHudPos.alignment));
        assertShows("\"Right\"", "click 108 204");
        assertEquals(-2, Config.getInstance().curHudPos.offsetX);
        assertShows("screen: GuiConfigScreen", "click 108 226");
    }

    @Test
    void settingsComeBackAfterRestart(@TempDir Path dir) throws Exception {
        // The first run turns the reducer off and drags the HUD, and two Escapes close both
        // screens; a second JVM on the same directory must show both changes.
        startHost(dir, "key R", "click 150 37", "click 270 198", "click 421 5", "drag 400 5 300 50", "key ESCAPE", "key ESCAPE");
        String output = startHost(dir, "key R", "show");
        assertTrue(output.contains("\"FPS Reducer: OFF\"") && output.contains(",47 #FFFFFF"), output);
    }

    @Test
    void logGoesToChatWithLogInChatAndDebugLog() throws Exception {
        // Debug lines reach chat only with both flags set, wrapped in § colour codes; without
        // debugLog the same cycle writes nothing to chat.
        settings("{" + IDLE_SOON + ", \"logInChat\": true, \"debugLog\": true}");
        String chat = run("wait 1.5", "key A");
        assertTrue(chat.contains("[CHAT] §7D: Reducing max FPS: 5 (reason: Waiting time has been expired.)§r"), chat);
        assertTrue(chat.contains("[CHAT] §7D: Recovering max FPS: 120 (reason: key pressed event)§r"), chat);
        settings("{" + IDLE_SOON + ", \"logInChat\": true}");
        assertFalse(run("wait 1.5", "key A").contains("[CHAT]"));
    }
}
