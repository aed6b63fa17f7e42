/*
 * A time slider whose integer positions 1 to 44 map piecewise-linearly onto seconds, with the top
 * position meaning off, or 0 seconds. time2Val turns the starting seconds into a position for the
 * base constructor. val2Time turns the snapped position back into seconds. The message shows mm:ss
 * or the localized options.off text.
 */
package ralveren.fpsreducer.gui.components;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2585;

@Environment(EnvType.CLIENT)
public class GuiSliderFlexTime extends GuiSlider {
    /** スライダの最大値 */
    private final static int MAXVAL = 44;
    /** 各区間の秒数 */
    private final static int minSec[] = {1, 15, 90, 360, 900};
    /**
     * The arrays are parallel: segment i spans positions minPos[i] to maxPos[i] and seconds
     * minSec[i] to maxSec[i]. Because position 44 means off, the last usable position 43 gives 900
     * + 9 * 300 = 3600 seconds.
     */
    private final static int maxSec[] = {10, 60, 300, 600, 3900};
    /** 各区間の位置 */
    private final static int minPos[] = {1, 11, 21, 29, 34};
    private final static int maxPos[] = {10, 20, 28, 33, MAXVAL};

    public GuiSliderFlexTime(int xIn, int yIn, int widthIn, int heightIn, String prefix, int curSec, ISlider applyValueHandler, ISlider releaseHandler) {
        super(xIn, yIn, widthIn, heightIn, prefix, null, 1, MAXVAL, time2Val(curSec), false, true, applyValueHandler, releaseHandler);
    }

    @Override
    protected void method_25346() {
        String message;
        if(this.showText) {
            int time = getTimeSec();
            if(time == 0) {
                message = this.prefix + class_1074.method_4662("options.off");
            } else {
                // For example, 90 seconds shows as 01:30. Minutes are not wrapped into hours, so
                // 3600 seconds shows as 60:00.
                message = String.format("%s%02d:%02d", this.prefix, time / 60, time % 60);
            }
        } else {
            message = "";
        }
        this.method_25355(new class_2585(message));
    }

    public int getTimeSec() {
        return val2Time(getValueInt());
    }

    /**
     * Uses the first segment whose maxPos is at or above the position and interpolates within it.
     * For example, position 25 falls in segment 2 and gives 90 + 4 * (210 / 7) = 210 seconds.
     */
    private int val2Time(double val) {
        if(val == MAXVAL) {
            return 0;
        }
        int idx = 0;
        for(int i = 0; i < maxPos.length; i++) {
            if(val <= maxPos[i]) {
                idx = i;
                break;
            }
        }
        double time = minSec[idx] + (val - minPos[idx]) * ((maxSec[idx] - minSec[idx]) / (double)(maxPos[idx] - minPos[idx]));
        return (int)Math.round(time);
    }

    /**
     * Seconds between segments are extrapolated from the next segment up. For example, 12 gives
     * (12 - 15) / 45 * 9 + 11 = 10.4, which getValueInt later rounds to position 10, or 10
     * seconds.
     */
    private static double time2Val(int sec) {
        if(sec == 0) {
            return MAXVAL;
        }
        int idx = 0;
        for(int i = 0; i < maxSec.length; i++) {
            if(sec <= maxSec[i]) {
                idx = i;
                break;
            }
        }
        return (sec - minSec[idx]) / (double)(maxSec[idx] - minSec[idx]) * (maxPos[idx] - minPos[idx]) + minPos[idx];
    }
}
