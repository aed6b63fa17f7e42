/*
 * Extends class_5499 with a hover clock. Implementers record when the mouse came to rest, and
 * isWaitingPopup reports whether the 500 ms delay is still running.
 */
package ralveren.fpsreducer.gui.components;

import net.minecraft.class_5499;

public interface DelayedTooltip extends class_5499 {
    /** マウス静止からツールチップ表示までの遅延時間(ms)*/
    public static final int tooltipTimer = 500;

    /**
     * マウスが静止し始めた時間を保存する。
     */
    public void setHoverTime();

    /**
     * マウスが静止し始めた時間を取得する。
     * @return 時刻(ms)
     */
    public long getHoverTime();

    /**
     * マウスが静止し始めた時間をクリアする。
     */
    public void clearHoverTime();

    /**
     * マウス静止からの経過時間からツールチップ表示待ち状態か判定する。
     * @return true=表示待機中
     */
    public default boolean isWaitingPopup(long startTime) {
        // For example, a start 300 ms ago yields true, a start 500 ms or more ago yields false,
        // and zero always yields false.
        return startTime != 0 && System.currentTimeMillis() - startTime < tooltipTimer;
    }
}
