/*
 * Builds a second, smaller options page with three toggles and a back button, stacked in one
 * centred column on a 24-pixel grid. Each toggle's click handler edits a field of
 * Config.getInstance() directly and then rewrites its own label from the new value, so the label
 * matches the stored state. Nothing is written to disk until method_25419 runs. That method hands
 * control back to the screen that opened this one and then calls ConfigManager.save().
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.gui.components.ButtonEx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class GuiConfigAdvanced extends GuiScreenEx {
    private final int BTN_W = 240;
    private final int BTN_W_SWCFG = 90;
    private final int BTN_H = 20;
    /**
     * Buttons start at x = centre - BTN_OFFSET, so with BTN_W at 240 each one spans from
     * centre-120 to centre+120.
     */
    private final int BTN_OFFSET = BTN_W / 2;
    /**
     * Recomputed on every method_25426 call and read again by method_25394 to place the title, so
     * rendering relies on init having run first.
     */
    private int baseY;
    private final int GRID_HEIGHT = 24;
    private class_437 parentScreen;

    /**
     * A control's y is baseY + GRID_HEIGHT * (row + 1), which leaves the grid slot above row 0 for
     * the title.
     */
    private enum GuiPart {
        BTN_DETECT_MOVING(0),
        BTN_IGNORE_HOLD_BTN(1),
        BTN_REDUCE_GAME_MENU(2),
        BTN_BACK(3),
        BTN_SWITCH_CONFIG(-1);  // Currently not used.

        public int row;

        GuiPart(int row) {
            this.row = row;
        }
    }

    public GuiConfigAdvanced(class_437 parent) {
        super(new class_2588("fpsreducer.config.advanced.screen.title"));
        this.parentScreen = parent;
    }

    @Override
    public void method_25426() {
        super.method_25426();

        // Centres a block of BTN_BACK.row + 2 grid rows (the title plus four buttons) vertically.
        // For a screen 240 pixels high this gives 120 - (5 * 24) / 2 - 3 = 57, so the title sits
        // at 65 and the buttons at 81, 105, 129 and 153.
        baseY = (this.field_22790 / 2) - ((GuiPart.BTN_BACK.row + 2) * GRID_HEIGHT / 2) - 3;

        // Detect moving
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.BTN_DETECT_MOVING.row + 1), BTN_W, BTN_H,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.detectMoving") + ": " +
                        class_1074.method_4662("fpsreducer.config.menu.detectMoving." + Config.getInstance().detectMoving)), button -> {
            // The value only wraps once it passes 2, so the label key suffix runs 0, 1, 2 and then
            // back to 0; a stored value below 0 is incremented but not reset.
            Config.getInstance().detectMoving ++;
            // Cycle through modes 0..2
            Config.getInstance().detectMoving = (Config.getInstance().detectMoving > 2 ? 0 : Config.getInstance().detectMoving);
            button.method_25355(new class_2585(class_1074.method_4662("fpsreducer.config.menu.detectMoving") + ": " +
                    class_1074.method_4662("fpsreducer.config.menu.detectMoving." + Config.getInstance().detectMoving)));
        }));

        // Ignore Hold Button
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.BTN_IGNORE_HOLD_BTN.row + 1), BTN_W, BTN_H,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.ignoreHoldButton") + ": " + getStringOnOff(Config.getInstance().ignoreHoldButton)), button -> {
            Config.getInstance().ignoreHoldButton = !Config.getInstance().ignoreHoldButton;
            button.method_25355(new class_2585(class_1074.method_4662("fpsreducer.config.menu.ignoreHoldButton") + ": " + getStringOnOff(Config.getInstance().ignoreHoldButton)));
        }));

        // Reduce when game menu
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.BTN_REDUCE_GAME_MENU.row + 1), BTN_W, BTN_H,
                new class_2585(class_1074.method_4662("fpsreducer.config.menu.reducingInGameMenu") + ": " + getStringOnOff(Config.getInstance().reducingInGameMenu)), button -> {
            Config.getInstance().reducingInGameMenu = !Config.getInstance().reducingInGameMenu;
            button.method_25355(new class_2585(class_1074.method_4662("fpsreducer.config.menu.reducingInGameMenu") + ": " + getStringOnOff(Config.getInstance().reducingInGameMenu)));
        }));

        // Back
        this.addWidget(new ButtonEx(this.field_22789 / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.BTN_BACK.row + 1), BTN_W, BTN_H, new class_2585(class_1074.method_4662("fpsreducer.config.menu.returnToGame")),
                button -> {
                    method_25419();
                    if (parentScreen == null) {
                        // NOP
                    }
                }));
    }

    @Override
    public void method_25419() {
        // Switches to the screen passed to the constructor before saving, so the toggles' changes
        // reach disk when the back button, which calls this, is used.
        this.field_22787.method_1507(parentScreen);

        ConfigManager.save();
    }

    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first, then the title, and super draws the widgets last so they
        // stay on top.
        this.method_25420(matrixStack);

        // White, as on the main config screen. The title sits 8px below baseY, one grid row above
        // the first button.
        method_25300(matrixStack, this.field_22793, class_1074.method_4662("fpsreducer.config.advanced.screen.title"), this.field_22789 / 2, baseY + 8, 0xffffff);

        super.method_25394(matrixStack, mouseX, mouseY, partialTicks);
    }
}
