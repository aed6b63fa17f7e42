/*
 * Draws squares and lines for overlays, either with immediate-mode GL11 calls or, in drawLine2, by
 * filling a tessellator buffer and drawing it with a shader. setColor4f stores a colour in static
 * fields that only drawLine2 reads, so it must be called before drawLine2. Both line helpers
 * multiply the requested width by a factor taken from the client object.
 */
package ralveren.fpsreducer.util;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1159;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.lwjgl.opengl.GL11;

public class GlUtils {
    private static class_310 mc = class_310.method_1551();

    /**
     * These start at 0f, so a line drawn by drawLine2 before any setColor4f call has zero alpha.
     */
    private static float red, green, blue, alpha;

    @Deprecated
    public static void pushState(class_4587 matrixStack) {
    }

    @Deprecated
    public static void popState(class_4587 matrixStack) {
    }

    public static void setColor4f(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    @Deprecated
    public static void drawSquare(int x, int y, int width, int height, float zLevel) {
        // Corners run (x,y), (x,y+height), (x+width,y+height), (x+width,y).
        GL11.glBegin(GL11.GL_POLYGON);
        GL11.glVertex3f(x, y, zLevel);
        GL11.glVertex3f(x, y + height, zLevel);
        GL11.glVertex3d(x + width, y + height, zLevel);
        GL11.glVertex3d(x + width, y, zLevel);
        GL11.glEnd();
    }

    @Deprecated
    public static void drawLine(int x1, int y1, int x2, int y2, float zLevel, float width) {
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        // A width of 2 with a factor of 3 gives 6.0; smoothing is switched off again after glEnd
        // so it does not carry into later draws.
        GL11.glLineWidth((float) (width * mc.method_22683().method_4495()));
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex3f(x1, y1, zLevel);
        GL11.glVertex3f(x2, y2, zLevel);
        GL11.glEnd();
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
    }

    public static void drawLine2(class_4587 matrixStack, int x1, int y1, int x2, int y2, float zLevel, float width) {
        class_1159 matrix = matrixStack.method_23760().method_23761();

        class_289 tessellator = class_289.method_1348();
        class_287 bufferBuilder = tessellator.method_1349();

        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(class_757::method_34540);

        // The current width is saved and put back after drawing, so the width change stays local
        // to this call.
        float prevLineWidth = RenderSystem.getShaderLineWidth();
        RenderSystem.lineWidth((float) (width * mc.method_22683().method_4495()));

        bufferBuilder.method_1328(class_293.class_5596.field_29344, class_290.field_1576);
        bufferBuilder.method_22918(matrix, x1, y1, zLevel).method_22915(red, green, blue, alpha).method_1344();
        bufferBuilder.method_22918(matrix, x2, y2, zLevel).method_22915(red, green, blue, alpha).method_1344();
        bufferBuilder.method_1326();

        class_286.method_1309(bufferBuilder);

        RenderSystem.lineWidth(prevLineWidth);
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }
}
