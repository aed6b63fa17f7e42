/*
 * Decides each client tick whether the player is active and switches the frame limit between the
 * normal, idle, GUI and no-action modes, keeping the current one in fpsMode. Mouse, scroll and key
 * callbacks plus the tick checks all wake by resetting idleStartTime and calling recoverFPS, while
 * checkWaitingTimer lowers the limit once that timer has run long enough. checkWakeupEvent runs
 * its checks in a fixed order and returns at the first one that wakes, so later checks are skipped
 * on that tick. Losing window focus can also lower the master volume, which focus or input later
 * restores.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;
import ralveren.fpsreducer.util.GlfwUtils;
import ralveren.fpsreducer.util.Logger;

import net.minecraft.class_310;
import net.minecraft.class_316;
import net.minecraft.class_3419;

import org.lwjgl.glfw.GLFW;

public class WakeupEventHandler {
    /**
     * Built when the class loads, so the constructor's window lookup and the GLFW callback
     * registration happen at that moment.
     */
    public static WakeupEventHandler INSTANCE = new WakeupEventHandler();

    private class_310 mc;
    private long windowHandle;
    /**
     * Read once at startup; loggingRecoverFps prints any limit equal to it as Unlimited.
     */
    private int maxFPS;
    private long idleStartTime;
    private float currentGameSettingVolume;
    /**
     * Guards the saved volume: without it a second stopSound would save the already lowered level
     * as the one to restore.
     */
    private boolean stopSound = false;

    /**
     * One of the four MODE_ constants; reduceFPS and recoverFPS test it so a limit is applied once
     * per transition and repeated calls on later ticks do nothing.
     */
    public int fpsMode;
    public static final int MODE_IDLE = 0;
    public static final int MODE_NORMAL = 1;
    public static final int MODE_GUI = 2;
    public static final int MODE_NOACT = 3;

    /**
     * Set only on entering MODE_IDLE with noWaitRecovery on, and cleared on the first tick the
     * mode is anything else.
     */
    public boolean cancelableWaitEvents;

    /**
     * Timestamp of the newest input already handled; checkWakeupEvent treats a later timestamp
     * from InputEventHandler as fresh activity.
     */
    private long prevInputEventNanoSec;

    public WakeupEventHandler() {
        mc = class_310.method_1551();
        windowHandle = mc.method_22683().method_4490();
        // 最大FPSの取得
        maxFPS = (int)class_316.field_1935.method_18617();
        Logger.debug("MaxFramerate=",maxFPS);

        // FPSモード設定
        fpsMode = MODE_NORMAL;
        // The idle time counts from here, not from 0, when a world is already loaded.
        resetWaitingTimer();

        // GLFWコールバックの登録
        InputEventHandler.INSTANCE.addCallbacks();
    }

    /**
     * Last seen focus state, so log lines and volume changes fire only when it changes, not on
     * every tick.
     */
    private int prevWindowAttrib = GLFW.GLFW_TRUE;
    private long prevMovingEventMilliSec;
    /**
     * Position baseline starting at 0, so the first movement check reports movement unless the
     * player is exactly at the origin.
     */
    private double prevX;
    private double prevY;
    private double prevZ;
    /**
     * Rotation baseline, also starting at 0.
     */
    private float prevRotationYaw;
    private float prevRotationPitch;

    // 左クリック,左ボタンのスクリーン上での押下
    public void onMouseClicked() {
        // Window状態更新
        updateWindowAttrib();
        // 最後のInputイベント時間を更新
        prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
        // タイマーリセット
        resetWaitingTimer();
        recoverFPS("mouse clicked");
    }

    // マウスホイール回転
    public void onMouseScroll() {
        // With reducingInBackground on, scrolling over an unfocused window does not wake;
        // otherwise it always does.
        if(GlfwUtils.isWindowFocused() || !Config.getInstance().reducingInBackground) {
            // Window状態更新
            updateWindowAttrib();
            // 最後のInputイベント時間を更新
            prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
            // タイマーリセット
            resetWaitingTimer();
            recoverFPS("mouse wheel");
        }
    }

    // キーボードのキー押下(Pressed)
    public void onKeyboardKeyPressed() {
        // Window状態更新
        updateWindowAttrib();
        // 最後のInputイベント時間を更新
        prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
        // タイマーリセット
        resetWaitingTimer();
        recoverFPS("key pressed event");
    }

    // Window状態更新
    private void updateWindowAttrib() {
        // Input after a focus loss logs the change once and restores the volume if it was lowered.
        if(prevWindowAttrib == GLFW.GLFW_FALSE)
            Logger.debug("Window has been active. (onInputEvent)");
        // 前回状態更新
        prevWindowAttrib = GLFW.GLFW_TRUE;

        recoverSound();
    }

    // クライアントティック毎の処理
    public void onClientTick() {
        // 毎ティック時の処理
        checkWakeupEvent();
        // Runs once per tick, so calcTps counts ticks per second.
        calcTps();
    }

    // TPS取得
    private int tpsCounter = 0;
    private long prevUpdateTime;
    private int curTps;
    private void calcTps() {
        tpsCounter++;
        final long curTime = System.currentTimeMillis();
        final long elapsedTime = curTime - prevUpdateTime;
        if(elapsedTime >= 1000) {
            // Same one-second window as the HUD counter: 21 ticks over 1050 ms gives round(21 ×
            // 0.952) = 20.
            curTps = Math.round(tpsCounter * (1000.0f / elapsedTime));
            tpsCounter = 0;
            prevUpdateTime = curTime;
        }
    }
    public int getTps() {
        // Result of the last finished window; 0 until the first one completes.
        return curTps;
    }

    // 復帰イベントチェック
    private void checkWakeupEvent() {
        // アイドル状態でなければcancelableWaitEventsをOFFにする
        if(fpsMode != MODE_IDLE)
            cancelableWaitEvents = false;

        // 節電モード無効の場合，FPSを復帰させる
        if(!Config.getInstance().enableFpsReducer) {
            // Disabled reducer: the timer stays fresh and recoverNormalFPS restores the game's own
            // limit, ignoring any open screen.
            resetWaitingTimer();
            recoverNormalFPS("FPS Reducer disabled");
            return;
        }

        // Windowフォーカスチェック
        if(Config.getInstance().reducingInBackground || Config.getInstance().suppressSound) {
            // Focus is polled only when one of these two options needs it.
            final int curWindowAttrib = GLFW.glfwGetWindowAttrib(windowHandle, GLFW.GLFW_FOCUSED);
            if (curWindowAttrib == GLFW.GLFW_FALSE) {
                // Window状態遷移時のログ表示
                if (curWindowAttrib != prevWindowAttrib) {
                    Logger.debug("Window has been inactive. (onClientTick)");
                    // 前回状態更新
                    prevWindowAttrib = curWindowAttrib;

                    // マスター音量調整
                    if (Config.getInstance().suppressSound)
                        stopSound();
                }

                // バックグラウンド時のFPS設定(待ち時間に関わらず設定)
                if (Config.getInstance().reducingInBackground) {
                    // Returning skips the idle timer and every wake check, so an unfocused window
                    // stays idle whatever the input.
                    reduceFPS(MODE_IDLE, "Window has been inactive.");
                    return;
                }
            }
            // 復帰(フォーカス時)
            else {
                // Window状態遷移時のログ表示
                if (curWindowAttrib != prevWindowAttrib) {
                    // Syncing the timestamp on refocus means input received while unfocused is not
                    // counted as new activity below.
                    Logger.debug("Window has been active. (onClientTick)");
                    // 最後のInputイベント時間を更新
                    prevInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
                    // 前回状態更新
                    prevWindowAttrib = curWindowAttrib;

                    // マスター音量復帰
                    recoverSound();
                }
            }
        }

        // world==null(メインメニュー)の場合，FPSを復帰させる
        if(mc.field_1687 == null) {
            // Without field_1687 the limit is restored on every tick, so idling never starts.
            resetWaitingTimer();
            recoverFPS("world is null");
            return;
        }

        // マウスイベント/キーイベント発生時
        final long currentInputEventNanoSec = InputEventHandler.INSTANCE.getLastEventNanoSec();
        // A timestamp later than the one last handled means input arrived since the previous
        // check.
        if(currentInputEventNanoSec > prevInputEventNanoSec) {
            prevInputEventNanoSec = currentInputEventNanoSec;
            resetWaitingTimer();
            recoverFPS("GLFW input event");
            return;
        }

        // 移動時のキー入力を検知
        try {
            // Any of the six flags counts as activity; if field_1724 is null the
            // NullPointerException is caught and the remaining checks still run.
            if(mc.field_1724.field_3913.field_3910 || mc.field_1724.field_3913.field_3909 || mc.field_1724.field_3913.field_3906
                || mc.field_1724.field_3913.field_3908 || mc.field_1724.field_3913.field_3904 || mc.field_1724.field_3913.field_3903) {
                resetWaitingTimer();
                recoverFPS("movement input");
                return;
            }
        } catch (NullPointerException e) {
            if(Config.getInstance().debugLog) {
                e.printStackTrace();
            }
        }

        // マウスボタン押下中を検知
        if(!Config.getInstance().ignoreHoldButton) {
            // The first held button wakes and ends the loop, but without returning, so the
            // movement checks and checkWaitingTimer still run and find the timer just reset.
            for (int btn = GLFW.GLFW_MOUSE_BUTTON_1; btn <= GLFW.GLFW_MOUSE_BUTTON_LAST; btn++) {
                final int state = GLFW.glfwGetMouseButton(windowHandle, btn);
                if(state == GLFW.GLFW_PRESS) {
                    resetWaitingTimer();
                    recoverFPS("keep mouse button pressed");
                    break;
                }
            }
        }

        // トロッコ，エリトラ等の移動を検知
        switch(Config.getInstance().detectMoving) {
            // 空中にて移動または回転を検出し，FPSを復帰させる
            case 1:
                // Mode 1 wakes only while method_24828 is false; the || short-circuits, so
                // rotation is not checked, nor its baseline updated, on a tick where movement was
                // found.
                if(mc.field_1724 != null && !mc.field_1724.method_24828() && (checkMovingSimply() || checkRotation())) {
                    resetWaitingTimer();
                    recoverFPS("detected movement riding/flying");
                    return;
                }
                break;

            // 移動または回転を検出し，FPSを復帰させる
            case 2:
                // Mode 2 drops the method_24828 condition; any other detectMoving value skips
                // movement detection entirely.
                if(checkMovingSimply() || checkRotation()) {
                    resetWaitingTimer();
                    recoverFPS("detected movement");
                    return;
                }
                break;
        }

        // 待ち時間経過のチェック
        checkWaitingTimer();

    }

    // FPS復帰チェック(static)
    public static void checkWakeup() {
        // Static entry point for running the same checks through INSTANCE.
        INSTANCE.checkWakeupEvent();
    }

    /*
      移動したかチェックするメソッド (ライド中，飛行中用処理)
     */
    private boolean checkMoving() {
        final int interval = 1000;
        final long curMovingEventMilliSec = System.currentTimeMillis();
        // Samples position at most once per 1000 ms interval and compares it with the previous
        // sample.
        if((curMovingEventMilliSec - prevMovingEventMilliSec >= interval) & (mc.field_1724 != null)) {
            // ゲーム内における座標の更新
            double posX = mc.field_1724.method_23317();
            double posY = mc.field_1724.method_23318();
            double posZ = mc.field_1724.method_23321();

            // 動きあり判定
            double mx = posX - prevX;
            double my = posY - prevY;
            double mz = posZ - prevZ;
            double movement = mx * mx + my * my + mz * mz;
            Logger.debug("movement:" + Math.sqrt(movement));

            // 前回保持の座標を更新
            prevX = posX;
            prevY = posY;
            prevZ = posZ;

            // 動きありチェック時間更新
            prevMovingEventMilliSec = curMovingEventMilliSec;

            final double threshold = 0.9d;
            // Squared distance against a squared threshold of 0.81: a step of (0.6, 0, 0.6) gives
            // 0.72 and does not count, while (0.9, 0, 0) gives 0.81 and does.
            if (movement >= threshold*threshold)
                return true;
        }
        // 動きなし
        return false;
    }

    private boolean checkMovingSimply() {
        if(mc.field_1724 != null) {
            double posX = mc.field_1724.method_23317();
            double posY = mc.field_1724.method_23318();
            double posZ = mc.field_1724.method_23321();

            // 動きあり判定
            if (prevX != posX || prevY != posY || prevZ != posZ) {
                // 動きあり
                prevX = posX;
                prevY = posY;
                prevZ = posZ;
                return true;
            }
        }
        // 動きなし
        return false;
    }

    /*
      回転したかチェックするメソッド
     */
    private boolean checkRotation() {
        // Same scheme for yaw and pitch: any change counts and becomes the new baseline.
        if(mc.field_1724 != null && (prevRotationYaw != mc.field_1724.method_36454() || prevRotationPitch != mc.field_1724.method_36455())) {
            // プレイヤーの向きを更新
            prevRotationYaw = mc.field_1724.method_36454();
            prevRotationPitch = mc.field_1724.method_36455();

            // 回転あり
            return true;
        }
        // 回転なし
        return false;
    }

    // タイマー開始
    private void resetWaitingTimer() {
        // Every wake path calls this, so the idle time measured by checkWaitingTimer restarts from
        // now.
        idleStartTime = System.currentTimeMillis();
    }

    // 待ち時間経過のチェック
    private void checkWaitingTimer() {
        // waitingTime is in seconds, so 30 becomes 30000 ms; 0 turns off the timed switch to idle.
        int waitingMs = Config.getInstance().waitingTime * 1000;

        // タイマー動作
        final long idleTime = System.currentTimeMillis() - idleStartTime;

        // GUI時のタイマー処理
        if(Config.getInstance().reducingInGameMenu && GuiOpenEventHandler.guiGameMenuOpened) {
            // With the game menu open and reducingInGameMenu on, idling starts after 200 ms
            // instead.
            waitingMs = 200;
        }

        // 待ち時間経過によるFPS低下 or タイムアウトチェック
        if(fpsMode != MODE_IDLE) {
            // 待ち時間設定有効
            if(waitingMs != 0 && idleTime > waitingMs) {
                reduceFPS(MODE_IDLE, "Waiting time has been expired.");
            }
            // No Act時のFPS調整
            else if(fpsMode != MODE_NOACT & Config.getInstance().noActFps > 0 & idleTime > 500) {
                reduceFPS(MODE_NOACT, "No action was detected within 200ms.");
            }
        }
    }

    // 節電モードON時のFPS設定
    private void reduceFPS(int mode, String reason) {
        switch(mode) {
            case MODE_IDLE:
            case MODE_GUI:
                // A request acts only when not already idle; guiScreenFps replaces idleFps only if
                // a screen is open and guiScreenFps is nonzero and no higher than idleFps: idleFps
                // 10 with guiScreenFps 5 gives 5 in MODE_GUI, but guiScreenFps 30 gives 10 in
                // MODE_IDLE.
                if(fpsMode != MODE_IDLE) {
                    // 節電中にGUIを開いた場合, GUI用のFPSに変更
                    if(GuiOpenEventHandler.guiOpened && Config.getInstance().guiScreenFps != 0 && Config.getInstance().guiScreenFps <= Config.getInstance().idleFps) {
                        mc.method_22683().method_15999(Config.getInstance().guiScreenFps);
                        fpsMode = MODE_GUI;
                    }
                    else {
                        // IdleのFPSにする
                        mc.method_22683().method_15999(Config.getInstance().idleFps);
                        fpsMode = MODE_IDLE;

                        // 入力イベントキャンセル可能
                        setCancelableWaitEvents();

                        // アイドル状態の入力キューの削除
                        InputEventHandler.INSTANCE.clearInputEventInIdle();
                    }

                    // ログ表示
                    loggingReduceFps(reason);
                }
                break;
            case MODE_NOACT:
                // No-action mode is entered only from MODE_NORMAL, or from MODE_GUI when noActFps
                // is below guiScreenFps, since && binds tighter than ||.
                if(Config.getInstance().noActFps > 0 && (fpsMode == MODE_NORMAL || fpsMode == MODE_GUI && Config.getInstance().noActFps < Config.getInstance().guiScreenFps)) {
                    // No ActのFPSにする
                    mc.method_22683().method_15999(Config.getInstance().noActFps);
                    fpsMode = MODE_NOACT;

                    // ログ表示
                    loggingReduceFps(reason);
                }
                break;
        }
    }


    // 節電モードOFF時のFPS設定
    private void recoverFPS(String reason) {
        // With a screen open and guiScreenFps nonzero, waking lands in MODE_GUI at that rate
        // instead of field_1909.
        if(fpsMode != MODE_NORMAL) {
            // 通常時のFPSにする
            if (GuiOpenEventHandler.guiOpened && Config.getInstance().guiScreenFps != 0) {
                mc.method_22683().method_15999(Config.getInstance().guiScreenFps);
                fpsMode = MODE_GUI;
            } else {
                mc.method_22683().method_15999(mc.field_1690.field_1909);
                fpsMode = MODE_NORMAL;
            }

            // ログ表示
            loggingRecoverFps(reason);
        }
    }

    // 通常状態へ復帰
    private void recoverNormalFPS(String reason) {
        if(fpsMode != MODE_NORMAL) {
            // 通常時のFPSにする
            mc.method_22683().method_15999(mc.field_1690.field_1909);
            fpsMode = MODE_NORMAL;

            // ログ表示
            loggingRecoverFps(reason);
        }
    }

    /**
     * Shared by both log methods: a message is dropped when its reason matches the last one
     * logged, so a stream of identical reasons logs once.
     */
    private String prevReason = "";
    private void loggingReduceFps(String reason) {
        // 処理的には残るが条件満たす場合、ログ表示しない
        if(Config.getInstance().debugLog && !prevReason.equals(reason)) {
            prevReason = reason;
            Logger.debug("Reducing max FPS: ", mc.method_22683().method_16000(), " (reason: ", reason, ")");
        }
    }

    // FPS復帰時のログ
    private void loggingRecoverFps(String reason) {
        // 処理的には残るが条件満たす場合、ログ表示しない
        if(Config.getInstance().debugLog && !prevReason.equals(reason)) {
            prevReason = reason;
            int framerateLimit = mc.method_22683().method_16000();
            if(framerateLimit == maxFPS) {
                Logger.debug("Recovering max FPS: Unlimited (reason: ", reason, ")");
            }
            else {
                Logger.debug("Recovering max FPS: ", framerateLimit, " (reason: ", reason, ")");
            }
        }
    }


    /*
        Interface Method for other Mod
     */
    public void forceReduceFPS(int mode, String reason) {
        // The prefix marks forced calls in the log; the mode rules of reduceFPS still apply.
        reduceFPS(mode, "[force reduce] " + reason);
    }

    public void forceRecoverFPS(String reason) {
        // Setting MODE_GUI first makes recoverFPS's test pass, so the limit is reapplied even if
        // the mode was already normal.
        fpsMode = MODE_GUI;
        resetWaitingTimer();
        recoverFPS("[force recover] " + reason);
    }


    // マスター音量停止
    private void stopSound() {
        if(!stopSound) {
            // 現在の音量取得
            currentGameSettingVolume = mc.field_1690.method_1630(class_3419.field_15250);
            // 音量調整
            float newVolume = currentGameSettingVolume * Config.getInstance().suppressedVolume / 100.0f;
            mc.field_1690.method_1624(class_3419.field_15250, newVolume);

            // 処理済み
            stopSound = true;
            Logger.debug("Suppressing master volume: ", (int)(newVolume * 100.0f));
        }
    }

    // 音量復帰
    private void recoverSound() {
        if(stopSound) {
            // Writes back the saved value rather than a fresh read, so a volume change made while
            // suppressed is overwritten.
            mc.field_1690.method_1624(class_3419.field_15250, currentGameSettingVolume);
            stopSound = false;
            Logger.debug("Recovering master volume: ", (int)(currentGameSettingVolume * 100.0f));
        }
    }

    // 待ち時間(秒)
    private int getWaitingTimeSecond() {
        // Whole seconds since the last timer reset: 2500 ms gives 2.
        return (int) (System.currentTimeMillis() - idleStartTime)/1000;
    }

    // 入力イベントキャンセルON
    private void setCancelableWaitEvents() {
        // cancelableWaitEvents becomes true only when noWaitRecovery is on.
        if(Config.getInstance().noWaitRecovery) {
            cancelableWaitEvents = true;
        }
    }

}
