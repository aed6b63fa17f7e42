/*
 * A slider that maps its stored fraction field_22753 onto the range minVal to maxVal and shows the
 * result, with prefix and suffix, as its message. Maps keyed by exact values can replace the
 * number or append a note in parentheses. Two optional ISlider callbacks fire: applyValueHandler
 * from method_25344, followed by a Config profile correction, and releaseHandler after the base
 * method_25357. It also carries a tooltip and a hover time for DelayedTooltip.
 */
package ralveren.fpsreducer.gui.components;

import ralveren.fpsreducer.config.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_357;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class GuiSlider extends class_357 implements DelayedTooltip {
    protected String prefix;
    protected String suffix;
    protected double minVal;
    protected double maxVal;
    protected boolean showDec;
    protected boolean showText;
    protected Map<Double, String> additionalText = new HashMap<>();
    protected Map<Double, String> substituteText = new HashMap<>();
    protected ISlider applyValueHandler;
    protected ISlider releaseHandler;
    protected List<class_5481> tooltip;
    private long hoverStartTime;
    private int resolution = 1; // resolutionで分割された単位でスライダのステップを区切る。

    public GuiSlider(int xIn, int yIn, int widthIn, int heightIn, String prefix, String suffix, double minVal, double maxVal, double curVal, boolean showDec, boolean showText, ISlider applyValueHandler, ISlider releaseHandler) {
        // The initial fraction is (curVal - minVal) / (maxVal - minVal). For example, a range of
        // 10 to 50 with curVal 30 starts at 0.5. minVal must differ from maxVal, or this divides
        // by zero.
        super(xIn, yIn, widthIn, heightIn, new class_2585(""), (curVal - minVal) / (maxVal - minVal));
        this.prefix = prefix;
        this.suffix = suffix;
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.showDec = showDec;
        this.showText = showText;
        this.applyValueHandler = applyValueHandler;
        this.releaseHandler = releaseHandler;
        // Builds the first message now that prefix, suffix and the bounds are assigned.
        this.method_25346();
    }

    public GuiSlider addSubstituteText(double val, String text) {
        this.substituteText.put(val, text);
        // Rebuilds the message at once, so the new text shows without waiting for a value change.
        this.method_25346();
        return this;
    }

    public GuiSlider addAdditionalText(double val, String text) {
        this.additionalText.put(val, text);
        this.method_25346();
        return this;
    }

    @Override
    protected void method_25346() {
        String message;
        double dispVal;
        if (showDec) {
            // Truncates toward zero to one decimal instead of rounding: 3.47 shows as 3.4 and
            // -3.47 as -3.4.
            dispVal = (int) (getValue() * 10.0D) / 10.0D;
            message = this.prefix + dispVal + this.suffix;
        } else {
            // Here the shown number is the rounded value snapped to the resolution step.
            dispVal = getValueInt();
            message = this.prefix + (int) dispVal + this.suffix;
        }

        // When showText is false, the message computed above is discarded and the current one
        // stays.
        if(this.showText) {
            for(Map.Entry<Double, String> entry : this.substituteText.entrySet()) {
                double keyVal = entry.getKey();
                // Keys are rounded like the integer display, so a key of 9.6 matches a shown 10.
                // In decimal mode a key must equal the truncated value exactly, such as 2.5.
                if(!showDec) keyVal = Math.round(keyVal);
                if(dispVal == keyVal) {
                    // A substitute drops both the number and the suffix and keeps only the prefix.
                    message = this.prefix + entry.getValue();
                    break;
                }
            }
            for(Map.Entry<Double, String> entry : this.additionalText.entrySet()) {
                double keyVal = entry.getKey();
                if(!showDec) keyVal = Math.round(keyVal);
                if(dispVal == keyVal) {
                    // Appended to whichever message was chosen, including a substituted one. With
                    // HashMap iteration, which of several matching keys wins is not fixed.
                    message += " (" + entry.getValue() + ")";
                    break;
                }
            }

            this.method_25355(new class_2585(message));
        }
    }

    @Override
    public void method_25357(double posX, double posY) {
        super.method_25357(posX, posY);
        if (this.releaseHandler != null) {
            this.releaseHandler.action(this);
        }
    }

    @Override
    protected void method_25344() {
        if (this.applyValueHandler != null) {
            this.applyValueHandler.action(this);
            // The profile is corrected only when an apply handler exists, and right after that
            // handler runs.
            Config.getInstance().correctProfile();
        }
    }

    public int getValueInt() {
        // Rounds the scaled value to an integer, then to the nearest multiple of resolution. For
        // example, range 0 to 100 at fraction 0.234 gives 23, and with resolution 5 that becomes
        // round(4.6) * 5 = 25.
        int val = (int)Math.round(this.field_22753 * (maxVal - minVal) + minVal);
        return Math.round(val / (float)this.resolution) * this.resolution;
    }

    public double getValue() {
        // Unrounded, so it can fall between resolution steps.
        return this.field_22753 * (maxVal - minVal) + minVal;
    }

    public GuiSlider setResolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    public GuiSlider setTooltip(class_2561 tooltip) {
        // Replaces any earlier tooltip with the lines that method_1728 returns for width 200.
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

    public interface ISlider {
        void action(GuiSlider slider);
    }
}
