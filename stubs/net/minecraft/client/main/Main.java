// Stand-in for the game's start: creates the client and its window on GLFW's null platform (no
// display needed), installs the game's own GLFW callbacks, calls the client entrypoints named in
// fabric.mod.json, then runs the game loop between the commands read from standard input, one a
// line (see README.md). Input commands go through the window's current GLFW callbacks.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_1074;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_316;
import net.minecraft.class_3419;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWScrollCallback;

public class Main {
    private static final StringBuilder output = new StringBuilder();
    private static class_310 client;
    private static long window;
    private static long otherWindow;
    private static double mouseX;
    private static double mouseY;
    private static boolean leftButtonDown;
    private static long startNanos;
    private static long ticks;

    public static void main(String[] args) throws Exception {
        File gameDir = new File("run");
        // Only --gameDir is read in this stub and every other argument is ignored, while the
        // game's Main parses many more launch options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[i + 1]);
            }
        }
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                command(line);
            } catch (RuntimeException | ReflectiveOperationException e) {
                print("bad command: " + line + " (" + e + ")");
            }
        }
    }

    public static void start(File gameDir) throws Exception {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        otherWindow = GLFW.glfwCreateWindow(1, 1, "", 0, 0);
        client = new class_310(gameDir, new class_1041(window));
        client.method_22683().method_15999(client.field_1690.field_1909);
        GLFW.glfwSetKeyCallback(window, Main::onKey);
        GLFW.glfwSetMouseButtonCallback(window, Main::onMouseButton);
        GLFW.glfwSetCursorPosCallback(window, Main::onCursorPos);

        class_1074.load("minecraft");
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        class_1074.load(mod.get("id").getAsString());
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        startNanos = System.nanoTime();
    }

    /** Runs one command line and returns what it printed. */
    public static String command(String line) throws ReflectiveOperationException {
        output.setLength(0);
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "wait":
                runFor(Double.parseDouble(a[1]));
                return output.toString();
            case "show":
                show();
                return output.toString();
            case "key":
                int code = a[1].matches("\\d+") ? Integer.parseInt(a[1]) : GLFW.class.getField("GLFW_KEY_" + a[1].toUpperCase()).getInt(null);
                GLFWKeyCallback key = GLFW.glfwSetKeyCallback(window, null);
                GLFW.glfwSetKeyCallback(window, key);
                key.invoke(window, code, 0, GLFW.GLFW_PRESS, 0);
                key.invoke(window, code, 0, GLFW.GLFW_RELEASE, 0);
                break;
            case "click":
                moveCursor(a[1], a[2]);
                frame();
                mouseButton(GLFW.GLFW_PRESS);
                mouseButton(GLFW.GLFW_RELEASE);
                break;
            case "drag":
                moveCursor(a[1], a[2]);
                frame();
                mouseButton(GLFW.GLFW_PRESS);
                moveCursor(a[3], a[4]);
                frame();
                mouseButton(GLFW.GLFW_RELEASE);
                break;
            case "scroll":
                GLFWScrollCallback scroll = GLFW.glfwSetScrollCallback(window, null);
                GLFW.glfwSetScrollCallback(window, scroll);
                if (scroll != null) {
                    scroll.invoke(window, 0, 1);
                }
                break;
            case "move":
                moveCursor(a[1], a[2]);
                break;
            case "unfocus":
                GLFW.glfwShowWindow(otherWindow);
                GLFW.glfwFocusWindow(otherWindow);
                GLFW.glfwHideWindow(otherWindow);
                break;
            case "focus":
                GLFW.glfwFocusWindow(window);
                break;
            case "walk":
                client.field_1724.field_3913.field_3910 = a[1].equals("on");
                break;
            case "player":
                class_746 player = client.field_1724;
                player.x = Double.parseDouble(a[1]);
                player.y = Double.parseDouble(a[2]);
                player.z = Double.parseDouble(a[3]);
                player.yaw = Float.parseFloat(a[4]);
                player.pitch = Float.parseFloat(a[5]);
                player.onGround = a[6].equals("ground");
                break;
            case "world":
                boolean on = a[1].equals("on");
                client.field_1687 = on ? new class_638() : null;
                client.field_1724 = on ? new class_746() : null;
                break;
            case "quit":
                return "";
            default:
                print("unknown command: " + line);
                return output.toString();
        }
        runFor(0.1);
        return output.toString();
    }

    public static void print(String line) {
        System.out.println(line);
        output.append(line).append('\n');
    }

    private static void show() {
        print("frame limit: " + client.method_22683().method_16000());
        print("master volume: " + client.field_1690.method_1630(class_3419.field_15250));
        print("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
        for (String text : client.field_1772.drawn) {
            print("text " + text);
        }
    }

    private static void moveCursor(String x, String y) {
        double scale = client.method_22683().method_4495();
        GLFWCursorPosCallback cursor = GLFW.glfwSetCursorPosCallback(window, null);
        GLFW.glfwSetCursorPosCallback(window, cursor);
        cursor.invoke(window, Double.parseDouble(x) * scale, Double.parseDouble(y) * scale);
    }

    private static void mouseButton(int action) {
        GLFWMouseButtonCallback button = GLFW.glfwSetMouseButtonCallback(window, null);
        GLFW.glfwSetMouseButtonCallback(window, button);
        button.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, action, 0);
    }

    private static void runFor(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
        } while (System.nanoTime() < end);
    }

    /** One frame: the due client ticks (20 a second, at most 10), the HUD, the open screen, the frame-limit wait. */
    private static void frame() {
        client.field_1772.drawn.clear();
        long due = (System.nanoTime() - startNanos) / 50_000_000L - ticks;
        ticks += due;
        for (int i = 0; i < Math.min(due, 10); i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
        if (client.field_1687 != null) {
            // The tick delta is fixed at 0 here and for the screen below, while the game passes
            // the fraction of a tick elapsed since the last tick.
            HudRenderCallback.EVENT.invoker().onHudRender(new class_4587(), 0.0f);
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(new class_4587(), (int) mouseX, (int) mouseY, 0.0f);
        }
        GLFW.glfwPollEvents();
        int limit = client.method_22683().method_16000();
        if (limit < class_316.field_1935.method_18617()) {
            RenderSystem.limitDisplayFPS(limit);
        }
    }

    // The game's own callbacks: keys go to the open screen, else Esc opens the pause menu, T the
    // chat, F3 toggles the debug screen and other keys go to the key bindings; mouse events go to
    // the open screen.
    private static void onKey(long handle, int key, int scanCode, int action, int modifiers) {
        // The handle argument is never checked and releases are dropped in this stub, while the
        // game's keyboard handler acts only on its own window's events and passes releases on to
        // the open screen and the key bindings.
        if (action == GLFW.GLFW_RELEASE) {
            return;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25404(key, scanCode, modifiers);
        } else if (key == GLFW.GLFW_KEY_ESCAPE) {
            client.method_1507(new class_433());
        } else if (key == GLFW.GLFW_KEY_T) {
            client.method_1507(new class_408());
        } else if (key == GLFW.GLFW_KEY_F3) {
            client.field_1690.field_1866 = !client.field_1690.field_1866;
        } else {
            class_304.onKeyPressed(key);
        }
    }

    private static void onMouseButton(long handle, int button, int action, int modifiers) {
        // handle is not checked in this stub, unlike the game's mouse handler, which ignores
        // button events from other windows.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            leftButtonDown = action == GLFW.GLFW_PRESS;
        }
        class_437 screen = client.field_1755;
        if (screen != null && action == GLFW.GLFW_PRESS) {
            screen.method_25402(mouseX, mouseY, button);
        } else if (screen != null) {
            screen.method_25406(mouseX, mouseY, button);
        }
    }

    private static void onCursorPos(long handle, double x, double y) {
        // handle is not checked in this stub, unlike the game's mouse handler, which only tracks
        // the cursor of its own window.
        double scale = client.method_22683().method_4495();
        double deltaX = x / scale - mouseX;
        double deltaY = y / scale - mouseY;
        mouseX = x / scale;
        mouseY = y / scale;
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_16014(mouseX, mouseY);
            if (leftButtonDown) {
                screen.method_25403(mouseX, mouseY, GLFW.GLFW_MOUSE_BUTTON_LEFT, deltaX, deltaY);
            }
        }
    }
}
