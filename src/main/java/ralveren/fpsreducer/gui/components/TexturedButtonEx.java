/*
 * A textured button that can latch in a pressed look. While pressed, it draws its texture itself
 * two hoveredVOffset steps below v instead of using the base rendering. When it belongs to a
 * SelectButtons group, a press passes the button to the group's resetOthers, giving exclusive
 * selection within the group. It also carries a tooltip and a hover time for DelayedTooltip.
 */
package ralveren.fpsreducer.gui.components;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_344;
import net.minecraft.class_4587;
import net.minecraft.class_5481;
import net.minecraft.class_757;

/**
 * テクスチャ背景のボタン。
 * 当該ボタンに対するツールチップ機能を持つ。
 */
public class TexturedButtonEx extends class_344 implements DelayedTooltip {
    /**
     * These fields copy arguments that also go to the base class. They are kept here because the
     * pressed branch of method_25359 draws the texture itself.
     */
    private final class_2960 texture;
    private final int u;
    private final int v;
    private final int hoveredVOffset;
    private final int textureWidth;
    private final int textureHeight;
    /**
     * Starts from the constructor argument and is set true on every press. Only setPressed(false)
     * returns the button to the base drawing.
     */
    private boolean pressed;
    private SelectButtons selectButtons;
    protected List<class_5481> tooltip;
    private long hoverStartTime;

    public TexturedButtonEx(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4241 pressAction, class_5316 tooltipSupplier, class_2561 text, boolean pressed) {
        super(x, y, width, height, u, v, hoveredVOffset, texture, textureWidth, textureHeight,pressAction, tooltipSupplier, text);
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
        this.hoveredVOffset = hoveredVOffset;
        this.texture = texture;
        this.pressed = pressed;
    }

    @Override
    public void method_25306() {
        // The flag is set and the other group members are reset before the base method_25306 runs,
        // so whatever that call triggers already sees the new selection.
        setPressed(true);
        if (selectButtons != null) {  // ボタンが所属するグループがあれば、他のボタンを解除する。
            selectButtons.resetOthers(this);
        }
        super.method_25306();
    }

    /**
     * ボタン描画。押すと常時押下状態になるようにした。
     *
     * @param matrices
     * @param mouseX
     * @param mouseY
     * @param delta
     */
    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (pressed) {
            RenderSystem.setShader(class_757::method_34542);
            RenderSystem.setShaderTexture(0, this.texture);
            // 常に押下状態 --> [2]の状態を指定
            int pressedV = this.v + this.hoveredVOffset * 2;
            RenderSystem.enableDepthTest();
            // Covers the whole widget area from (u, pressedV), measured against the stored texture
            // size, instead of calling the base method_25359.
            method_25290(matrices, this.field_22760, this.field_22761, this.u, pressedV, this.field_22758, this.field_22759, this.textureWidth, this.textureHeight);// 背景
            // In the pressed branch, method_25352 runs only while method_25367 is true.
            if (this.method_25367())
                this.method_25352(matrices, mouseX, mouseY);
        } else {
            super.method_25359(matrices, mouseX, mouseY, delta);
        }
    }

    /**
     * ボタンの状態を選択済みに変更する。
     * @param pressed 選択状態が true
     */
    protected void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * 排他選択ボタンのグループを設定する。
     * @param selBtns 排他選択ボタンのグループ
     */
    protected void setSelectButtons(SelectButtons selBtns) {
        // Passing null detaches the button, so its presses no longer reset other buttons.
        this.selectButtons = selBtns;
    }

    public TexturedButtonEx setTooltip(class_2561 tooltip) {
        // Replaces any earlier tooltip with the lines that method_1728 returns for width 200.
        // Until this is called, method_31047 returns null.
        this.tooltip = class_310.method_1551().field_1772.method_1728(tooltip, 200);
        return this;
    }

    @Override
    public List<class_5481> method_31047() {
        return tooltip;
    }

    @Override
    public void setHoverTime() {
        this.hoverStartTime = System.currentTimeMillis();
    }

    @Override
    public long getHoverTime() {
        return hoverStartTime;
    }

    @Override
    public void clearHoverTime() {
        this.hoverStartTime = 0;
    }
}
