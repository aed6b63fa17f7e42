/*
 * A button whose method_25306 override runs the base method and then has the Config singleton
 * correct its profile. It also holds a tooltip and a hover start time for the DelayedTooltip
 * contract. Callers set the tooltip with the chained setTooltip and drive the hover clock with
 * setHoverTime and clearHoverTime.
 */
package ralveren.fpsreducer.gui.components;

import ralveren.fpsreducer.config.Config;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

public class ButtonEx extends class_4185 implements DelayedTooltip {
    protected List<class_5481> tooltip;
    private long hoverStartTime;

    public ButtonEx(int xIn, int yIn, int widthIn, int heightIn, class_2561 text, class_4241 onPress) {
        super(xIn, yIn, widthIn, heightIn, text, onPress);
    }

    @Override
    public void method_25306() {
        super.method_25306();
        // Runs only after the base method_25306 returns, so the profile is corrected after that
        // call's effects.
        Config.getInstance().correctProfile();
    }

    @Override
    public void method_25359(class_4587 matrixStack, int mouseX, int mouseY, float partial) {
        super.method_25359(matrixStack, mouseX, mouseY, partial);
    }

    public ButtonEx setTooltip(class_2561 tooltip) {
        // Replaces any earlier tooltip with the list that the client font's method_1728 returns
        // for this text at width 200. Until this is called, method_31047 returns null.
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
        // Zero is the value that isWaitingPopup treats as no hover recorded.
        this.hoverStartTime = 0;
    }
}
