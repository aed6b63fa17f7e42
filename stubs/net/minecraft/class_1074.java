// Stand-in for the game's I18n (class_1074): en_us translations read from
// assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_1074 {
    private static final Map<String, String> translations = new HashMap<>();

    public static void load(String namespace) {
        // Only en_us is read from the class path; the game loads the chosen language's files.
        InputStream in = class_1074.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in != null) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static String method_4662(String key) {
        return translations.getOrDefault(key, key);
    }
}
