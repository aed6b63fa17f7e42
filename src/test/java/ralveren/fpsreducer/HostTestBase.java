package ralveren.fpsreducer;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the stand-in host once, as Main starts it (the entrypoint comes from fabric.mod.json), and
 * puts the game back in a world, focused, with no screen open and normal FPS before each test.
 */
public abstract class HostTestBase {
    protected static File gameDir;

    @BeforeAll
    static void startHost() throws Exception {
        if (gameDir == null) {
            gameDir = Files.createTempDirectory("fpsreducer").toFile();
            Main.start(gameDir);
        }
    }

    @BeforeEach
    void resetGame() throws Exception {
        class_310.method_1551().method_1507(null);
        settings("{}");
        run("focus", "world on", "walk off", "key A");
    }

    protected static Path configFile() {
        return gameDir.toPath().resolve("config/fpsreducer.json");
    }

    /** Writes the settings file with the given values over the defaults and loads it. */
    protected static Config settings(String json) throws Exception {
        Files.writeString(configFile(), json);
        ConfigManager.load();
        return Config.getInstance();
    }

    /** Runs the host's commands and returns what they printed. */
    protected static String run(String... commands) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String command : commands) {
            out.append(Main.command(command));
        }
        return out.toString();
    }

    /** Runs the commands, then show, and checks that show printed the expected line part. */
    protected static String assertShows(String expected, String... commands) throws Exception {
        run(commands);
        String shown = run("show");
        assertTrue(shown.contains(expected), () -> "expected " + expected + " in:\n" + shown);
        return shown;
    }
}
