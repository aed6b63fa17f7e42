/*
 * Lets the user place the HUD. Eight edge checkboxes pick a reference anchor (ids 1 to 8, kept in
 * curHudPos.id), and a column of buttons plus a scale slider change what the HUD shows and how.
 * Mouse drags and arrow or WASD keys shift the curHudPos offsets. Each change writes Config and
 * calls ConfigManager.save, except the slider; changes that alter layout also call reinitGui,
 * which rebuilds the widgets from the new Config state. The button column sits in the half of the
 * screen away from the HUD, and drag state lives in clickedPosX, clickedPosY and dragging across
 * press, drag and release.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.HudPos;
import ralveren.fpsreducer.gui.components.ButtonEx;
import ralveren.fpsreducer.gui.components.CheckboxButtonEx;
import ralveren.fpsreducer.gui.components.GuiLabelEx;
import ralveren.fpsreducer.gui.components.GuiSlider;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

public class GuiHudPosAdjuster extends GuiScreenEx {

	private class_310 mc = class_310.method_1551();
	private class_437 parentScreen;
	private double clickedPosX;
	private double clickedPosY;
	private boolean dragging;
	/**
	 * Layout chosen at the last build, BTNPOS_UPPER or BTNPOS_LOWER; method_25394 compares it with
	 * a fresh getButtonsPos result to see when the HUD has crossed the screen middle.
	 */
	private int buttonsPos;

	private static final int BTNPOS_UPPER = 0;
	private static final int BTNPOS_LOWER = 1;

	/**
	 * Side length of each anchor checkbox; the right and bottom boxes are inset by it so they stay
	 * on screen, e.g. on a 427-wide screen the right-hand boxes start at x = 416.
	 */
	private final int boxWidth = 11;

	//Buttons
	private static final int BTN_HUDINFO = 10;
	/**
	 * Action ids start at 10 so they never overlap the checkbox ids 1 to 8 handled at the top of
	 * actionPerformed.
	 */
	private static final int BTN_ALIGN= 11;
	private static final int BTN_RESET = 12;
	private static final int BTN_DONE = 13;

	/**
	 * Labels drawn by renderLabels; placeButtons appends one per build and method_25410 empties
	 * the list.
	 */
	protected List<GuiLabelEx> labelList = Lists.newArrayList();

	public GuiHudPosAdjuster(class_437 parent) {
		super(new class_2588("fpsreducer.config.hudposadjuster.screen.title"));
		parentScreen = parent;
	}

	@Override
	public void method_25426() {
		// Runs first so the parent replaces widgetList with a new list before any widget is added
		// here.
		super.method_25426();

		// The eight checkboxes share this empty text and run clockwise from the top-left corner: 1
		// top-left, 2 top-middle, 3 top-right, 4 right-middle, 5 bottom-right, 6 bottom-middle, 7
		// bottom-left, 8 left-middle; each id goes to both isSelected and actionPerformed, so it
		// must match the ids stored in curHudPos.id.
		class_2585 msg = new class_2585("");
		addWidget(new CheckboxButtonEx(0, 0, this.boxWidth, this.boxWidth, msg,
					isSelected(1),
					(checkbox) -> {
						actionPerformed(checkbox, 1);
					}));
		addWidget(new CheckboxButtonEx((field_22789 - this.boxWidth) / 2, 0, this.boxWidth, this.boxWidth, msg,
				isSelected(2),
				(checkbox) -> {
					actionPerformed(checkbox, 2);
				}));
		addWidget(new CheckboxButtonEx(field_22789 - this.boxWidth, 0, this.boxWidth, this.boxWidth, msg,
				isSelected(3),
				(checkbox) -> {
					actionPerformed(checkbox, 3);
				}));
		addWidget(new CheckboxButtonEx(field_22789 - this.boxWidth, (field_22790 - this.boxWidth) / 2, this.boxWidth, this.boxWidth, msg,
				isSelected(4),
				(checkbox) -> {
					actionPerformed(checkbox, 4);
				}));
		addWidget(new CheckboxButtonEx(field_22789 - this.boxWidth, field_22790 - this.boxWidth, this.boxWidth, this.boxWidth, msg,
				isSelected(5),
				(checkbox) -> {
					actionPerformed(checkbox, 5);
				}));
		addWidget(new CheckboxButtonEx((field_22789 - this.boxWidth) / 2, field_22790 - this.boxWidth, this.boxWidth, this.boxWidth, msg,
				isSelected(6),
				(checkbox) -> {
					actionPerformed(checkbox, 6);
				}));
		addWidget(new CheckboxButtonEx(0, field_22790 - this.boxWidth, this.boxWidth, this.boxWidth, msg,
				isSelected(7),
				(checkbox) -> {
					actionPerformed(checkbox, 7);
				}));
		addWidget(new CheckboxButtonEx(0, (field_22790 - this.boxWidth) / 2, this.boxWidth, this.boxWidth, msg,
				isSelected(8),
				(checkbox) -> {
					actionPerformed(checkbox, 8);
				}));

		buttonsPos = getButtonsPos();
		placeButtons(buttonsPos);
	}

	private void reinitGui() {
		// Rebuilds the screen at the current window size through the override below, which empties
		// labelList first.
		method_25410(mc, mc.method_22683().method_4486(), mc.method_22683().method_4502());
	}

	private void placeButtons(int pos) {
		int space = 10;
		int btnWidth = 100;
		int btnHeight = 20;
		int gridWidth = btnWidth + 2;
		int gridHeight = btnHeight + 2;
		// Worked numbers: entireWidth = 310, gridWidth = 102, labelWidth = 310 - 112 = 198; on a
		// 427-wide screen ox = 58 and the description label starts at x = 170, right of the button
		// column.
		int entireWidth = btnWidth * 3 + space;
		int labelWidth = entireWidth - (gridWidth + space);
		int ox;
		int oy;

		switch(pos) {
			// Unknown values fall back to the upper layout; the lower layout starts 8 below the
			// vertical middle, e.g. oy = 128 on a 240-high screen.
			default:
			case BTNPOS_UPPER:
				ox = (field_22789 - entireWidth) / 2;
				oy = 12;
				break;
			case BTNPOS_LOWER:
				ox = (field_22789 - entireWidth) / 2;
				oy = field_22790 / 2 + 8;
				break;
		}

		// Wraps the translated description to labelWidth and adds one label line per wrapped line.
		List<class_5481> desc = field_22793.method_1728(new class_2585(class_1074.method_4662("fpsreducer.config.hudPosAdj.description")), labelWidth);

		GuiLabelEx guiLabel = new GuiLabelEx(field_22793, 20, ox + gridWidth + space, oy + 1, labelWidth, 10, -1);
		for(class_5481 line : desc) {
			guiLabel.addLine(line);
		}
		labelList.add(guiLabel);

		addWidget(new ButtonEx(ox, oy, btnWidth, btnHeight, new class_2588("fpsreducer.config.hudPosAdj.hudInfo." + Config.getInstance().hudInfo),
				(button) -> {
					actionPerformed(button, BTN_HUDINFO);
				}));

		ButtonEx btnAlign =new ButtonEx(ox, oy + gridHeight, btnWidth, btnHeight, new class_2588("fpsreducer.config.hudPosAdj.alignment." + Config.getInstance().curHudPos.alignment),
				(button) -> {
					actionPerformed(button, BTN_ALIGN);
				});
		// The alignment button is disabled while hudInfo is 0.
		btnAlign.field_22763 = (Config.getInstance().hudInfo != 0);
		addWidget(btnAlign);

		GuiSlider guiSliderScale = new GuiSlider(ox, oy + gridHeight * 2, btnWidth, btnHeight,
				class_1074.method_4662("fpsreducer.config.menu.hudScale") + ": ", "",
				0.1f, 2f, Config.getInstance().hudScale, true, true,
				(slider) -> {
					// Truncates to one decimal: a slider value of 1.37 gives (int)13.7 = 13,
					// stored as 1.3; the slider spans 0.1 to 2 and this callback does not save.
					Config.getInstance().hudScale = (int)(slider.getValue() * 10.0) / 10.0;
				},
				null);
		addWidget(guiSliderScale);

		addWidget(new ButtonEx(ox, oy + gridHeight * 3, btnWidth, btnHeight, new class_2588("fpsreducer.config.hudPosAdj.reset"),
				(button) -> {
					actionPerformed(button, BTN_RESET);
				}));
		addWidget(new ButtonEx(ox, oy + gridHeight * 4, btnWidth, btnHeight, new class_2588("fpsreducer.config.menu.returnToGame"),
				(button) -> {
					actionPerformed(button, BTN_DONE);
				}));
	}

	private int getButtonsPos() {
		// Buttons go to the half away from the HUD, so a HUD below the middle puts them at the
		// top.
		if(Hud.getInstance().getPosY() > field_22790 / 2) {
			return BTNPOS_UPPER;
		} else {
			return BTNPOS_LOWER;
		}
	}

	private boolean isSelected(int pos) {
		return Config.getInstance().curHudPos.id == pos;
	}

	private void actionPerformed(class_4264 button, int id) {
		// Ids 1 to 8 come only from the checkbox callbacks, which makes the cast below valid;
		// every checkbox is cleared first so exactly one stays checked.
		if(id  >= 1 && id <= 8) {
			for(class_364 checkBox : method_25396()) {
				if(checkBox instanceof CheckboxButtonEx) {
					((CheckboxButtonEx)checkBox).setIsChecked(false);
				}
			}

			((CheckboxButtonEx)button).setIsChecked(true);
			// The anchor is stored first, because the HUD then recomputes its alignment offset
			// from it before the save and rebuild.
			Config.getInstance().setHudReferencePos(id);

			Hud.getInstance().updateAlignOffset();
			ConfigManager.save();

			reinitGui();
		}

		switch(id) {
		case BTN_HUDINFO:
			// Cycles 1 to 6, and 6 or more wraps to 1, so after one press the value never returns
			// to 0 and the rebuilt alignment button is enabled.
			if(Config.getInstance().hudInfo >= 6) {
				Config.getInstance().hudInfo = 1;
			} else {
				Config.getInstance().hudInfo++;
			}
			Hud.getInstance().updateHudText();
			ConfigManager.save();
			reinitGui();
			break;
		case BTN_ALIGN:
			// Cycles alignment 0, 1, 2, 0; the rebuild refreshes the button label that shows it.
			if(Config.getInstance().curHudPos.alignment >= 2) {
				Config.getInstance().curHudPos.alignment = 0;
			} else {
				Config.getInstance().curHudPos.alignment++;
			}
			Hud.getInstance().updateAlignOffset();
			ConfigManager.save();
			reinitGui();
			break;
		case BTN_RESET:
			Config.getInstance().resetHudOffsetsAndAlignments();
			Hud.getInstance().updateAlignOffset();
			ConfigManager.save();
			reinitGui();
			break;
		case BTN_DONE:
			// Persists hudScale, which the slider callback changes without saving.
			ConfigManager.save();
			mc.method_1507(parentScreen);
			if(parentScreen == null){

			}
			break;
		}
	}

	@Override
	public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float partialTicks) {
		// The value read by method_25305 is set to -20 only for the method_25420 call and restored
		// afterward, so later drawing uses the earlier value.
		int cur_zLevel = this.method_25305();
		this.method_25304(-20);
		this.method_25420(matrixStack);
		this.method_25304(cur_zLevel);

		// The box position is refreshed for the current size before the connecting line and the
		// box are drawn; the box is drawn after widgets and labels so it lands on top of them.
		Hud.getInstance().updateBoxPosition(this.field_22789, this.field_22790);
		Hud.getInstance().drawLineToHudBox(matrixStack, this.field_22789, this.field_22790);

		super.method_25394(matrixStack, mouseX, mouseY, partialTicks);
		renderLabels(matrixStack, mouseX, mouseY);

		Hud.getInstance().drawHudBox(matrixStack, this.field_22789, this.field_22790, mouseX, mouseY, dragging);

		// Rebuilds once the HUD crosses the screen middle so the button column moves to the other
		// half.
		if(buttonsPos != getButtonsPos()) {
			reinitGui();
		}
	}

	private void renderLabels(class_4587 matrixStack, int mouseX, int mouseY) {
		for(int i = 0; i < labelList.size(); i++) {
			labelList.get(i).drawLabel(matrixStack, mc, mouseX, mouseY);
		}
	}

	private void printBoxOffset(class_4587 matrixStack, int pos) {
		String hudCoord = "X=" + Hud.getInstance().getBoxPosX() + ", Y=" + Hud.getInstance().getBoxPosY();
		field_22793.method_29342(matrixStack, hudCoord, 20, 20, -1, field_22793.method_1726());
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int mouseButton) {
		// A press on the HUD starts a drag and is consumed, while other presses reach the widgets;
		// the press point is kept either way as the origin of the drag delta.
		dragging = Hud.getInstance().isMouseOver();
		clickedPosX = mouseX;
		clickedPosY = mouseY;
		if(!dragging) {
			return super.method_25402(mouseX, mouseY, mouseButton);
		} else {
			return true;
		}
	}

	@Override
    public boolean method_25406(double mouseX, double mouseY, int state) {
		if(dragging){
			HudPos curHudPos = Config.getInstance().curHudPos;
			// Commits the whole drag: a press at (100, 50) released at (130, 45) adds 30 to
			// offsetX and -5 to offsetY, and the cast truncates the fractional sum.
			curHudPos.offsetX = (int)(curHudPos.offsetX + (mouseX - clickedPosX));
			curHudPos.offsetY = (int)(curHudPos.offsetY + (mouseY - clickedPosY));

			// The drag offset is zeroed because the committed offsets now include it.
			Hud.getInstance().setDragOffset(0, 0);
			ConfigManager.save();
		}
		dragging = false;
		return super.method_25406(mouseX, mouseY, state);
	}

	@Override
	public boolean method_25403(double mouseX, double mouseY, int clickedMouseButton, double dx, double dy){
		if(dragging) {
			// Only a preview: the HUD gets the offset from the press point, but Config is
			// untouched until release.
			Hud.getInstance().setDragOffset((int)(mouseX - clickedPosX), (int)(mouseY - clickedPosY));
		}

		return super.method_25403(mouseX, mouseY, clickedMouseButton, dx, dy);
	}

	@Override
    public void method_25410(class_310 mc, int width, int height) {
		// placeButtons appends a label each time it runs and nothing else removes them, so the
		// list is emptied before the super call.
		labelList.clear();
		super.method_25410(mc, width, height);
	}

	@Override
	public boolean method_25404(int key, int scanCode, int modifiers) {
		if(key == GLFW.GLFW_KEY_ESCAPE){
			mc.method_1507(parentScreen);
			if(parentScreen == null){

			}
		}

		// Arrow keys and WASD move the offset by one per press, with up lowering offsetY; keys are
		// ignored during a drag, and any key press outside a drag saves the config.
		if(!dragging) {
			switch(key) {
			case GLFW.GLFW_KEY_UP:
			case GLFW.GLFW_KEY_W:
				Config.getInstance().curHudPos.offsetY--;
				break;
			case GLFW.GLFW_KEY_DOWN:
			case GLFW.GLFW_KEY_S:
				Config.getInstance().curHudPos.offsetY++;
				break;
			case GLFW.GLFW_KEY_LEFT:
			case GLFW.GLFW_KEY_A:
				Config.getInstance().curHudPos.offsetX--;
				break;
			case GLFW.GLFW_KEY_RIGHT:
			case GLFW.GLFW_KEY_D:
				Config.getInstance().curHudPos.offsetX++;
				break;
			}

			ConfigManager.save();
		}
		return super.method_25404(key, scanCode, modifiers);
	}

	@Override
	public boolean method_25422() {
		return false;
	}

}
