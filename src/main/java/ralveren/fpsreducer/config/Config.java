package ralveren.fpsreducer.config;

import ralveren.fpsreducer.gui.HudPos;

import java.util.List;

/**
 * Settings saved as JSON by ConfigManager. The defaults are preset 1 (MODEST).
 */
public class Config {
    private static Config instance;

    public boolean enableFpsReducer = true;
    public int waitingTime = 300; // seconds, 0 = never
    public int idleFps = 10;
    public boolean reducingInBackground = true;
    public boolean suppressSound = false;
    public int suppressedVolume = 100; // percent of the master volume
    public int guiScreenFps = 0; // 0 = off
    public int noActFps = 0; // 0 = off
    public boolean allowOneFps = false;
    public boolean noWaitRecovery = false;
    public int detectMoving = 1; // 0 off, 1 riding/flying, 2 always
    public boolean ignoreHoldButton = false;
    public boolean reducingInGameMenu = true;

    public boolean hudEnabled = true;
    public int hudInfo = 1;
    public double hudScale = 1.0;
    public int hudBehindChatBox = 2; // 0 show, 1 hide, 2 dodge
    public String hudPreText = "FPS: ";
    public String hudReductionPreText = "ECO: ";
    public String hudGuiModePreText = "GUI: ";
    public int hudColorDec = 0xFFFFFF;
    public int hudReductionColorDec = 0x55FF55;
    public int hudGuiModeColorDec = 0xFFFF55;
    public int hudNoActModeColorDec = 0x55FFFF;
    public int cpuUsageThread = 0; // 0 render thread, else whole process
    public int cpuUsageType = 0; // 0 percent of all cores, 1 percent of one core

    public boolean debugLog = false;
    public boolean logInChat = false;
    public int profile = 1; // 0 = custom

    // One HudPos per reference position, index id - 1.
    private HudPos[] hudPositions = defaultHudPositions();
    private int hudReferencePos = 1;
    // Points into hudPositions, so it is not saved on its own.
    public transient HudPos curHudPos = hudPositions[0];

    private record Preset(int waitingTime, int idleFps, boolean reducingInBackground, int guiScreenFps, int noActFps) {}

    // Profiles 1 MODEST, 2 ECO, 3 COOLING1, 4 COOLING2
    private static final List<Preset> PRESETS = List.of(
            new Preset(300, 10, true, 0, 0),
            new Preset(60, 5, true, 0, 0),
            new Preset(60, 5, true, 30, 60),
            new Preset(30, 2, true, 20, 30));

    public static Config getInstance() {
        return instance;
    }

    // Called by ConfigManager with a new or loaded instance. Gson replaces the array, so curHudPos
    // is pointed into it again.
    static void setInstance(Config config) {
        instance = config;
        config.setHudReferencePos(config.hudReferencePos);
    }

    public void setProfile(int n) {
        Preset preset = PRESETS.get(n - 1);
        waitingTime = preset.waitingTime();
        idleFps = preset.idleFps();
        reducingInBackground = preset.reducingInBackground();
        guiScreenFps = preset.guiScreenFps();
        noActFps = preset.noActFps();
        profile = n;
    }

    // Sets profile to the preset the current values match, 0 when none.
    public void correctProfile() {
        profile = PRESETS.indexOf(new Preset(waitingTime, idleFps, reducingInBackground, guiScreenFps, noActFps)) + 1;
    }

    public int getHudReferencePos() {
        return hudReferencePos;
    }

    public void setHudReferencePos(int id) {
        hudReferencePos = id;
        curHudPos = hudPositions[id - 1];
    }

    public void resetHudOffsetsAndAlignments() {
        hudPositions = defaultHudPositions();
        setHudReferencePos(hudReferencePos);
    }

    // 2 px in from the edges, aligned towards their side; bottom-middle sits above the hotbar.
    private static HudPos[] defaultHudPositions() {
        return new HudPos[] {
                new HudPos(1, 0, 2, 2),    // left-top
                new HudPos(2, 2, 0, 2),    // top-middle
                new HudPos(3, 1, -2, 2),   // right-top
                new HudPos(4, 1, -2, 0),   // right-middle
                new HudPos(5, 1, -2, -2),  // right-bottom
                new HudPos(6, 2, 0, -24),  // bottom-middle
                new HudPos(7, 0, 2, -2),   // left-bottom
                new HudPos(8, 0, 2, 0)};   // left-middle
    }
}
