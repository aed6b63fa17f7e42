/*
 * Reads and writes the Config singleton as pretty-printed JSON in the game directory. In the shown
 * code, load is the only caller of Config.setInstance, so it must run before Config.getInstance is
 * used. save writes whatever instance is current.
 */
package ralveren.fpsreducer.config;

import ralveren.fpsreducer.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

/**
 * Loads and saves Config as config/fpsreducer.json under the game directory.
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path getPath() {
        return class_310.method_1551().field_1697.toPath().resolve("config/fpsreducer.json");
    }

    public static void load() {
        Path path = getPath();
        // A missing file gets the defaults written.
        if (!Files.exists(path)) {
            // The defaults are installed before save because save serialises Config.getInstance().
            Config.setInstance(new Config());
            save();
            return;
        }

        // An unreadable file is left as it is until the next save.
        Config config = null;
        try {
            // Fields absent from the JSON keep their initialised defaults, so the tests' "{}"
            // gives every default.
            config = GSON.fromJson(Files.readString(path), Config.class);
            if (config == null)
                Logger.warn("Config file " + path + " is empty, using the defaults.");
        } catch (IOException | JsonParseException e) {
            Logger.warn("Cannot read config file " + path + ", using the defaults: " + e.getMessage());
        }
        // The warnings above are logged before this line, so they still follow the old instance's
        // settings. setInstance then points curHudPos into the new hudPositions array.
        Config.setInstance(config != null ? config : new Config());
    }

    public static void save() {
        Path path = getPath();
        try {
            // Creates config/ on the first save; a failed write is only logged, and the in-memory
            // settings stay as they are.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(Config.getInstance()));
        } catch (IOException e) {
            Logger.error("Cannot write config file " + path + ": " + e.getMessage());
        }
    }
}
