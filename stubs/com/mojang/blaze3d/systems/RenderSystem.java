// Stand-in for the game's RenderSystem: render state calls draw nothing, the line width is kept,
// and limitDisplayFPS waits like the game's, with glfwWaitEventsTimeout until lastDrawTime + 1/fps.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

import org.lwjgl.glfw.GLFW;

public class RenderSystem {
    private static float lineWidth = 1.0f;
    private static double lastDrawTime = Double.MIN_VALUE;

    public static void limitDisplayFPS(int fps) {
        double target = lastDrawTime + 1.0 / fps;
        double now;
        for (now = GLFW.glfwGetTime(); now < target; now = GLFW.glfwGetTime()) {
            GLFW.glfwWaitEventsTimeout(target - now);
            // GLFW's null platform returns from the wait at once; this keeps the loop from spinning.
            LockSupport.parkNanos(1_000_000L);
        }
        lastDrawTime = now;
    }

    public static float getShaderLineWidth() {
        return lineWidth;
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void enableTexture() {
    }

    public static void disableTexture() {
    }

    public static void enableDepthTest() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor, GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
    }

    public static void setShader(Supplier<class_5944> shader) {
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
