/*
 * Counts frames in the overlay render callback and, once at least a second has passed, turns the
 * count into a frame rate, samples CPU load and hands both to Hud before redrawing it. fpsCounter
 * and prevUpdateTime live on the shared INSTANCE and carry over between calls.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.util.ModLib;

import net.minecraft.class_310;
import net.minecraft.class_4587;

public class OverlayEventHandler {
    public static OverlayEventHandler INSTANCE = new OverlayEventHandler();

    private class_310 mc;

    public OverlayEventHandler() {
        mc = class_310.method_1551();
    }

    private int fpsCounter = 0;
    /**
     * Starts at 0, so the first call sees a huge elapsed time and reports a rate that rounds to 0.
     */
    private long prevUpdateTime = 0;

    // HUD描画
    public void onRenderGameOverlay(class_4587 matrixStack) {
        if(!Config.getInstance().hudEnabled)
            return;

        // FrameRateの取得
        fpsCounter++;
        final long curTime = System.currentTimeMillis();
        final long elapsedTime = curTime - prevUpdateTime;
        if(elapsedTime >= 1000) {
            // Scales the count to one second: 61 frames over 1016 ms gives round(61 × 0.984) = 60.
            int curFPS = Math.round(fpsCounter * (1000.0f / elapsedTime));
            fpsCounter = 0;

            // CPU使用率の取得
            double cpuLoad;
            // cpuUsageThread 0 selects the per-thread reading, and cpuUsageType 1 is passed on as
            // true.
            if(Config.getInstance().cpuUsageThread == 0)
                cpuLoad = ModLib.getThreadCpuUsage(Config.getInstance().cpuUsageType == 1);
            else
                cpuLoad = ModLib.getCpuUsage(Config.getInstance().cpuUsageType == 1);

            // 文字列の更新
            Hud.getInstance().setFPSCPUData(curFPS, cpuLoad);
            // Because fpsCounter was reset above, the drawHud call below gets true only on frames
            // where the text was just refreshed.
            Hud.getInstance().updateHudText();
            prevUpdateTime = curTime;
        }

        // F3押下中は表示しない
        if(!mc.field_1690.field_1866) {
            // FPS,CPU使用率の表示
            Hud.getInstance().drawHud(matrixStack, mc.method_22683().method_4486(), mc.method_22683().method_4502(), fpsCounter == 0);
        }
    }
}
