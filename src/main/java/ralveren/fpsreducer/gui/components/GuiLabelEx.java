/*
 * A multi-line text label. Lines are appended with addLine and drawn by drawLabel, one every 10
 * pixels down from y. Each line is either flush at x or centered on the label's middle. The font
 * renderer and color are fixed at construction, while x, y, id and visible are public and can
 * change between draws.
 */
package ralveren.fpsreducer.gui.components;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

public class GuiLabelEx extends class_332 {
    /** The width of this label. */
    protected int width;

    /** The height of this label. */
    protected int height;

    /** The x position of this control. */
    public int x;

    /** The y position of this control. */
    public int y;
    /**
     * Kept in insertion order, which is also the top-to-bottom drawing order.
     */
    private final List<class_5481> labels;
    public int id;
    private boolean centered;
    public boolean visible = true;
    private final int textColor;
    private final class_327 fontRenderer;

    public GuiLabelEx(class_327 fontRendererObj, int id, int x, int y, int width, int height, int textColor) {
        this.fontRenderer = fontRendererObj;
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.labels = Lists.newArrayList();
        this.centered = false;
        this.textColor = textColor;
    }

    public void addLine(class_5481 line) {
        this.labels.add(line);
    }

    /**
     * Once set, centering stays on for this label. Returns this so calls can be chained.
     */
    public GuiLabelEx setCentered() {
        this.centered = true;
        return this;
    }

    public void drawLabel(class_4587 matrixStack, class_310 mc, int mouseX, int mouseY) {
        if (this.visible) {
            RenderSystem.enableBlend();
            // Sets up blending before any line is drawn: source alpha against one minus source
            // alpha for color, and one/zero for alpha. This lets a text color with an alpha part
            // blend with what is behind it.
            RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
            for (int row = 0; row < this.labels.size(); ++row) {
                if (this.centered) {
                    // The line is shifted left by half of what method_30880 returns for it. For
                    // example, x 10, width 100 and a value of 40 start the line at 60 - 20 = 40.
                    int posX = this.x + this.width / 2;
                    // Rows are a fixed 10 pixels apart whatever the font, so the third line (row
                    // 2) is drawn at y + 20.
                    int posY = this.y + row * 10;
                    this.fontRenderer.method_27517(matrixStack, this.labels.get(row), posX - this.fontRenderer.method_30880(this.labels.get(row)) / 2, posY, this.textColor);
                } else {
                    int posX = this.x;
                    int posY = this.y + row * 10;
                    this.fontRenderer.method_27517(matrixStack, this.labels.get(row), posX, posY, this.textColor);
                }
            }
        }
    }
}
