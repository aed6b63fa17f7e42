/*
 * A checkbox widget that draws its own frame from four corner pieces of a texture strip 200 wide,
 * then an "x" when checked and its label to the right. Presses go to a caller-supplied IPressable
 * instead of the base method_25306, so a click changes the checked state only if that callback
 * does. setIsChecked changes the state without firing the callback.
 */
package ralveren.fpsreducer.gui.components;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4286;
import net.minecraft.class_4587;
import net.minecraft.class_757;

/**
 * チェックボックスボタンクラス
 */
public class CheckboxButtonEx extends class_4286 {
    /**
     * Receives this checkbox on every method_25306 call.
     */
    protected final IPressable onPress;

    public CheckboxButtonEx(int x, int y, int w, int h, class_2561 msg, boolean isChecked, IPressable onPress) {
        super(x, y, w, h, msg, isChecked);
        this.onPress = onPress;
    }

    @Override
    public void method_25359(class_4587 matrixStack, int mouseX, int mouseY, float partial) {
        // When field_22764 is false, nothing is drawn, not even the label.
        if (field_22764) {
            class_310 mc = class_310.method_1551();
            class_327 fontrenderer = mc.field_1772;
            RenderSystem.setShader(class_757::method_34542);
            RenderSystem.setShaderTexture(0, field_22757);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, field_22765);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableDepthTest();
            // The hover state picks the texture row at v = 46 + textureRow * 20; row 1 is at 66.
            int textureRow = this.method_25356(method_25367());
            // The odd pixel goes to the left part of the width and to the bottom part of the
            // height. For example, width 21 gives lw 11 and rw 10, and height 15 gives th 7 and bh
            // 8.
            int rw = field_22758 / 2;
            int lw = field_22758 - rw;
            int th = field_22759 / 2;
            int bh = field_22759 - th;

            // ボタン表示(四隅)
            // 左上
            method_25302(matrixStack, field_22760, field_22761, 0, 46 + textureRow * 20, lw, th);
            // 右上
            method_25302(matrixStack, field_22760 + lw, field_22761, 200 - rw, 46 + textureRow * 20, rw, th);
            // 左下
            method_25302(matrixStack, field_22760, field_22761 + th, 0, 46 + textureRow * 20 + (20 - bh), lw, bh);
            // 右下
            method_25302(matrixStack, field_22760 + lw, field_22761 + th, 200 - rw, 46 + textureRow * 20 + (20 - bh), rw, bh);

            method_25353(matrixStack, mc, mouseX, mouseY);

            // ラベルの文字色
            int color = 0xE0E0E0;
            // When field_22763 is false, the label dims from 0xE0E0E0 to 0xA0A0A0. The check mark
            // keeps 0xE0E0E0 either way.
            if (!field_22763) {
                color = 0xA0A0A0;
            }
            // チェックを表示
            if (method_20372()){
                // The mark is placed one pixel right of the horizontal middle and one pixel below
                // the top edge.
                this.method_25300(matrixStack, fontrenderer, "x", field_22760 + field_22758 / 2 + 1, field_22761 + 1, 0xE0E0E0);
            }
            // チェックボックス横のテキスト表示
            this.method_27535(matrixStack, fontrenderer, this.method_25369(), field_22760 + field_22758 + 2, field_22761 + 2, color);
        }
    }

    @Override
    public void method_25306() {
        this.onPress.onPress(this);
    }

    /**
     * チェック状態を指定する。
     * @param isChecked
     */
    public void setIsChecked(boolean isChecked) {
        // Calls the base method_25306 directly, bypassing this class's override, so onPress is not
        // called. When the state already matches, nothing happens.
        if (isChecked) {
            if (!method_20372()) {
                super.method_25306();
            }
        } else {
            if (method_20372()) {
                super.method_25306();
            }
        }
    }

    @Environment(EnvType.CLIENT)
    public interface IPressable {
        void onPress(CheckboxButtonEx checkboxButtonEx);
    }
}
