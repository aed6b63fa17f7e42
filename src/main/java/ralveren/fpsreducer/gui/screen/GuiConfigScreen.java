/*
 * Builds the main options page: a centred column of toggles and sliders over nine grid rows, with
 * the last two rows split into half-width pairs, plus a group of four textured profile buttons.
 * Every control's callback writes straight into Config.getInstance(). The enable toggle and the
 * two FPS sliders also call WakeupEventHandler.INSTANCE.forceRecoverFPS with a text naming the
 * trigger. The HUD-position and advanced sub-screens are created with this screen as their parent.
 * The config is saved when this screen closes through method_25419, and again just before the
 * advanced page replaces it.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.gui.components.ButtonEx;
import ralveren.fpsreducer.gui.components.GuiSlider;
import ralveren.fpsreducer.gui.components.GuiSliderFlexTime;
import ralveren.fpsreducer.gui.components.SelectButtons;
import ralveren.fpsreducer.gui.components.TexturedButtonEx;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.Logger;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_316;
import net.minecraft.class_437;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class GuiConfigScreen extends GuiScreenEx {
    ButtonEx btnConfigSelection;
    private final int gridHeight = 23;
    private int baseY;
    private final int BTN_W = 240;
    /**
     * Two half buttons of 118 with a 4-pixel gap fill the same 240 width as one full button: the
     * left one spans centre-120 to centre-2, the right one centre+2 to centre+120.
     */
    private final int BTN_W_HALF = 118;
    private final int BTN_W_SWCFG = 90;
    private final int BTN_OFFSET = BTN_W / 2;
    public final static class_2960 PROFILES_BTN_TEXTURE = new class_2960("fpsreducer:textures/gui/btn_profiles.png");

    /**
     * Groups the four profile buttons. Each button's last constructor argument marks it selected
     * when it matches the stored profile, and method_25394 clears the whole group while the
     * profile is 0.
     */
    private SelectButtons selButtons;

    /**
     * Entries with the same row share one line: the HUD toggle and HUD position are on row 7, and
     * advanced options and exit are on row 8.
     */
    private enum GuiPart {
        BTN_ENABLE_FPSREDUCER(0),
        SLD_WAIT_TIME(1),
        SLD_IDLE_FPS(2),
        BTN_REDUCE_IN_BG(3),
        SLD_SOUND_VOL(4),
        SLD_GUISCREEN_FPS(5),
        SLD_NOACT_FPS(6),
        BTN_ENABLE_HUD(7),
        BTN_HUD_POS(7),
        BTN_ADVANCED_CONFIG(8),
        BTN_EXIT(8),
        BTN_SWITCH_CONFIG(-1);  // Currently not used.

        public int row;

        GuiPart(int row) {
            this.row = row;
        }
    }

    class_437 parentScreen;

    public GuiConfigScreen(class_437 parent) {
        super(new class_2588("fpsreducer.config.screen.title"));
        this.parentScreen = parent;
    }

    @Override
    public void method_25426() {
        super.method_25426();

        // Centres BTN_EXIT.row + 2 = 10 rows of 23 pixels. On a screen 240 pixels high this gives
        // 120 - 230 / 2 - 1 = 4, so row 0 sits at y 27 and row 8 at 211, and that row's 20-pixel
        // buttons end at 231.
        baseY = (this.field_22790 / 2) - ((GuiPart.BTN_EXIT.row + 2) * gridHeight / 2) - 1;

        // Enable/disable FPS Reducer.
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.BTN_ENABLE_FPSREDUCER.row+1), BTN_W, 20,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.enableFpsReducer") + ": " + getStringOnOff(Config.getInstance().enableFpsReducer)), button -> {
            Config.getInstance().enableFpsReducer = !Config.getInstance().enableFpsReducer;
            // Toggling calls forceRecoverFPS at once, before the label is rewritten.
            WakeupEventHandler.INSTANCE.forceRecoverFPS("FPS Reducer button clicked");
            button.method_25355(new class_2585(class_1074.method_4662("fpsreducer.config.menu.enableFpsReducer") + ": " + getStringOnOff(Config.getInstance().enableFpsReducer)));
        }));

        // Waiting time.
        this.addWidget(new GuiSliderFlexTime(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.SLD_WAIT_TIME.row + 1), BTN_W, 20,
                class_1074.method_4662("fpsreducer.config.menu.waitingTime") + ": ",
                Config.getInstance().waitingTime,
                slider -> {
                    Config.getInstance().waitingTime = ((GuiSliderFlexTime) slider).getTimeSec();
                }, null).setTooltip(new class_2588("fpsreducer.config.tooltip.waitingTime")));

        // Idle FPS.
        this.addWidget(new GuiSlider(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.SLD_IDLE_FPS.row + 1), BTN_W, 20,
                class_1074.method_4662("fpsreducer.config.menu.idleFps") + ": ", "",
                Config.getInstance().allowOneFps ? 1.0 : 2.0, 60.0,
                Config.getInstance().idleFps,
                false, true,
                slider -> {
                    Config.getInstance().idleFps = slider.getValueInt();
                }, null).setTooltip(new class_2588("fpsreducer.config.tooltip.idleFps")));

        // Reduce in background.
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.BTN_REDUCE_IN_BG.row + 1), BTN_W, 20,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.reducingInBackground") + ": " + getStringOnOff(Config.getInstance().reducingInBackground)), button -> {
            Config.getInstance().reducingInBackground = !Config.getInstance().reducingInBackground;
            button.method_25355(new class_2585(class_1074.method_4662("fpsreducer.config.menu.reducingInBackground") + ": " + getStringOnOff(Config.getInstance().reducingInBackground)));
        }));

        // Suppress sound
        GuiSlider guiSliderVol = new GuiSlider(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.SLD_SOUND_VOL.row + 1), BTN_W, 20,
                class_1074.method_4662("fpsreducer.config.menu.suppressSound") + ": ", "%",
                0, 100,
                Config.getInstance().suppressSound ? Config.getInstance().suppressedVolume : 100.0,
                false, true,
                slider -> {
                    Config.getInstance().suppressedVolume = slider.getValueInt();
                    // A volume of 100 means no suppression. Dragging to 40 stores 40 and sets
                    // suppressSound, while dragging back to 100 clears suppressSound and leaves
                    // suppressedVolume at 100.
                    Config.getInstance().suppressSound = Config.getInstance().suppressedVolume != 100;
                }, null);
        // At 100 the slider shows the off text in place of a number.
        guiSliderVol.addSubstituteText(100, getStringOnOff(false));
        this.addWidget(guiSliderVol);

        // GUI Screen FPS
        int maxFpsVal = (int) class_316.field_1935.method_18617();
        this.addWidget(new GuiSlider(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.SLD_GUISCREEN_FPS.row + 1), BTN_W, 20,
                class_1074.method_4662("fpsreducer.config.menu.guiScreenFps") + ": ", "",
                10, maxFpsVal,
                Config.getInstance().guiScreenFps == 0 ? maxFpsVal : Config.getInstance().guiScreenFps,
                false, true,
                slider -> {
                    int val = slider.getValueInt();
                    // Maps the maximum back to 0. If maxFpsVal were 260, a slider at 260 would
                    // store 0 (shown as options.off), while 120 would store 120.
                    Config.getInstance().guiScreenFps = val >= maxFpsVal ? 0 : val;
                    WakeupEventHandler.INSTANCE.forceRecoverFPS("GUI FPS slider changed");
                }, null).addSubstituteText(maxFpsVal, class_1074.method_4662("options.off")).setResolution(10).setTooltip(new class_2588("fpsreducer.config.tooltip.guiScreenFps")));

        // NoAct FPS
        this.addWidget(new GuiSlider(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.SLD_NOACT_FPS.row + 1), BTN_W, 20,
                class_1074.method_4662("fpsreducer.config.menu.noActFps") + ": ", "",
                10, maxFpsVal,
                Config.getInstance().noActFps == 0 ? maxFpsVal : Config.getInstance().noActFps,
                false, true,
                slider -> {
                    int val = slider.getValueInt();
                    // Uses the same off-at-maximum mapping as the GUI screen slider, here for
                    // noActFps.
                    Config.getInstance().noActFps = val >= maxFpsVal ? 0 : val;
                    WakeupEventHandler.INSTANCE.forceRecoverFPS("NoAct FPS slider changed");
                }, null).addSubstituteText(maxFpsVal, class_1074.method_4662("options.off")).setResolution(10).setTooltip(new class_2588("fpsreducer.config.tooltip.noActFps")));

        // Adjust HUD position
        ButtonEx btnHudLayout = new ButtonEx(this.field_22789 / 2 + 2, this.baseY + this.gridHeight * (GuiPart.BTN_HUD_POS.row + 1), BTN_W_HALF, 20,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.hudLayout")), button -> {
            // The adjuster is given this screen as its parent.
            GuiHudPosAdjuster guiHudPosAdjuster = new GuiHudPosAdjuster(this);
            this.field_22787.method_1507(guiHudPosAdjuster);
        });
        // field_22763 is set from hudEnabled here and again on every HUD toggle, which keeps this
        // button in step with the HUD setting.
        btnHudLayout.field_22763 = Config.getInstance().hudEnabled;
        this.addWidget(btnHudLayout);

        // HUD enabled
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.BTN_ENABLE_HUD.row + 1), BTN_W_HALF, 20,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.enableHUD") + ": " + getStringOnOff(Config.getInstance().hudEnabled)), button -> {
            Config.getInstance().hudEnabled = !Config.getInstance().hudEnabled;
            button.method_25355(new class_2585(class_1074.method_4662("fpsreducer.config.menu.enableHUD") + ": " + getStringOnOff(Config.getInstance().hudEnabled)));
            btnHudLayout.field_22763 = Config.getInstance().hudEnabled;
        }));

        // Advanced config
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, this.baseY + this.gridHeight * (GuiPart.BTN_ADVANCED_CONFIG.row + 1), BTN_W_HALF, 20,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.advancedOptions")), button -> {
            GuiConfigAdvanced guiConfigAdvanced = new GuiConfigAdvanced(this);
            // This path switches to another screen without going through method_25419, so the
            // config is saved here.
            this.field_22787.method_1507(guiConfigAdvanced);

            // Save config.
            ConfigManager.save();
        }));

        // Quit
        this.addWidget(new ButtonEx(this.field_22789 / 2 + 2, this.baseY + this.gridHeight * (GuiPart.BTN_EXIT.row + 1), BTN_W_HALF, 20,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.returnToGame")),
                button -> {
                    method_25419();
                    if (parentScreen == null) {
                        // NOP
                    }
                }));
        
        /* Profile Buttons */
        // MODEST
        selButtons = new SelectButtons();
        // Read once per build; each profile button's initial selection is compared against it.
        int profile = Config.getInstance().profile;
        // The profile buttons sit at the fixed coordinates (0, 0), (20, 0), (40, 0) and (60, 0)
        // whatever the screen size, and the fifth argument steps through the texture in the same
        // 20-pixel steps.
        this.addWidget(selButtons.add(new TexturedButtonEx(0, 0, 20, 20, 0, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
                button -> {
                    Logger.debug("Profile: MODEST");
                    // Applying a profile also turns the reducer on. Then method_25423 is called
                    // with the current client and size so the controls are built again and start
                    // from the profile's values.
                    Config.getInstance().setProfile(1);
                    Config.getInstance().enableFpsReducer = true;
                    method_25423(field_22787, field_22789, field_22790);
                }, ButtonEx.field_25035, class_2585.field_24366, profile == 1)
                .setTooltip(new class_2588("fpsreducer.config.tooltip.profile.modest"))));

        // ECO
        this.addWidget(selButtons.add(new TexturedButtonEx(20, 0, 20, 20, 20, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
                button -> {
                    Logger.debug("Profile: ECO");
                    // Follows the same sequence as MODEST, with profile 2.
                    Config.getInstance().setProfile(2);
                    Config.getInstance().enableFpsReducer = true;
                    method_25423(field_22787, field_22789, field_22790);
                }, ButtonEx.field_25035, class_2585.field_24366, profile == 2)
                .setTooltip(new class_2588("fpsreducer.config.tooltip.profile.eco"))));

        // COOLING1
        this.addWidget(selButtons.add(new TexturedButtonEx(40, 0, 20, 20, 40, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
                button -> {
                    Logger.debug("Profile: COOLING1");
                    // Follows the same sequence as MODEST, with profile 3.
                    Config.getInstance().setProfile(3);
                    Config.getInstance().enableFpsReducer = true;
                    method_25423(field_22787, field_22789, field_22790);
                }, ButtonEx.field_25035, class_2585.field_24366, profile == 3)
                .setTooltip(new class_2588("fpsreducer.config.tooltip.profile.cooling1"))));

        // COOLING2
        this.addWidget(selButtons.add(new TexturedButtonEx(60, 0, 20, 20, 60, 0, 20, PROFILES_BTN_TEXTURE, 80, 80,
                button -> {
                    Logger.debug("Profile: COOLING2");
                    // Follows the same sequence as MODEST, with profile 4.
                    Config.getInstance().setProfile(4);
                    Config.getInstance().enableFpsReducer = true;
                    method_25423(field_22787, field_22789, field_22790);
                }, ButtonEx.field_25035, class_2585.field_24366, profile == 4)
                .setTooltip(new class_2588("fpsreducer.config.tooltip.profile.cooling2"))));
    }

    @Override
    public void method_25419() {
        // Switches to the parent before saving; the exit button on row 8 also goes through here.
        this.field_22787.method_1507(parentScreen);

        ConfigManager.save();
    }

    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float partialTicks) {
        // This check runs on every frame, so while the profile is 0 resetAll clears the group and
        // no profile button shows as selected.
        if(Config.getInstance().profile == 0) {
            selButtons.resetAll();
        }
        this.method_25420(matrixStack);

        // Puts the title 7 pixels below baseY, in the empty slot above row 0, which begins at
        // baseY + 23.
        method_25300(matrixStack, this.field_22793, class_1074.method_4662("fpsreducer.config.screen.title"), this.field_22789 / 2, baseY + 7, 0xffffff);

        // Widgets are drawn last, over the background and the title.
        super.method_25394(matrixStack, mouseX, mouseY, partialTicks);
    }
}
