package ralveren.fpsreducer.handler.glfw;

import ralveren.fpsreducer.handler.WakeupEventHandler;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWScrollCallback;

/**
 * Wraps the game window's GLFW input callbacks. Each event goes to the game's callback first, then
 * is recorded and passed to WakeupEventHandler.
 */
public class InputEventHandler {
    public static final InputEventHandler INSTANCE = new InputEventHandler();

    private long lastEventNanoSec;
    private boolean inputEventInIdle;

    public void addCallbacks() {
        long handle = class_310.method_1551().method_22683().method_4490();

        // Setting null returns the game's callback (or null), which the wrapper then calls.
        GLFWKeyCallback prevKey = GLFW.glfwSetKeyCallback(handle, null);
        GLFW.glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> {
            if (prevKey != null) prevKey.invoke(window, key, scancode, action, mods);
            onInputEvent();
            if (action == GLFW.GLFW_PRESS) WakeupEventHandler.INSTANCE.onKeyboardKeyPressed();
        });

        GLFWMouseButtonCallback prevButton = GLFW.glfwSetMouseButtonCallback(handle, null);
        GLFW.glfwSetMouseButtonCallback(handle, (window, button, action, mods) -> {
            if (prevButton != null) prevButton.invoke(window, button, action, mods);
            onInputEvent();
            if (action == GLFW.GLFW_PRESS) WakeupEventHandler.INSTANCE.onMouseClicked();
        });

        GLFWScrollCallback prevScroll = GLFW.glfwSetScrollCallback(handle, null);
        GLFW.glfwSetScrollCallback(handle, (window, xOffset, yOffset) -> {
            if (prevScroll != null) prevScroll.invoke(window, xOffset, yOffset);
            onInputEvent();
            WakeupEventHandler.INSTANCE.onMouseScroll();
        });

        // A cursor move is only recorded; the next client tick sees the newer time.
        GLFWCursorPosCallback prevCursor = GLFW.glfwSetCursorPosCallback(handle, null);
        GLFW.glfwSetCursorPosCallback(handle, (window, x, y) -> {
            if (prevCursor != null) prevCursor.invoke(window, x, y);
            onInputEvent();
        });
    }

    private void onInputEvent() {
        lastEventNanoSec = System.nanoTime();
        inputEventInIdle = true;
    }

    public long getLastEventNanoSec() {
        return lastEventNanoSec;
    }

    // Called on entering idle, so only input made while idle ends the frame-limit wait.
    public void clearInputEventInIdle() {
        inputEventInIdle = false;
    }

    public boolean shouldStopWaiting() {
        return WakeupEventHandler.INSTANCE.cancelableWaitEvents && inputEventInIdle;
    }
}
