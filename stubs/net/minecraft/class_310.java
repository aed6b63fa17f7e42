// Stand-in for the game's MinecraftClient (class_310): the client's plain state, changed by the
// host's commands (net.minecraft.client.main.Main).
package net.minecraft;

import java.io.File;

public class class_310 {
    private static class_310 instance;

    private final class_1041 window;
    public final File field_1697;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687 = new class_638();
    public class_746 field_1724 = new class_746();
    public class_437 field_1755;

    public class_310(File runDirectory, class_1041 window) {
        this.field_1697 = runDirectory;
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        // Here null only clears it; the game may instead open its title or death screen.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }
}
