/*
 * Draws an on-screen overlay with FPS and CPU load, and, for placing it, an outline frame and a
 * guide line back to the screen anchor. setFPSCPUData stores raw values, and updateHudText (or
 * update) turns them into per-mode strings and alignment offsets read from Config. drawHud then
 * positions and draws those strings each frame. updateBoxPosition computes the frame corners that
 * drawHudBox, drawLineToHudBox, hover detection and the position getters read, so it has to run
 * before them. A shared static instance is exposed through getInstance.
 */
package ralveren.fpsreducer.gui;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.GlUtils;

import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * 화면에 표시되는 HUD 컴포넌트를 지원하는 클래스
 */
public class Hud extends class_332 {
	// member variables
	private String text;         // HUD 표기 텍스트
	/**
	 * Anchor in pre-scale units (screen offset divided by hudScale), so drawing at it inside a
	 * matrix scaled by hudScale lands on the configured screen pixel.
	 */
	private float scaledPosX;
	private float scaledPosY;
	private int hudColor;        // HUD 표시 색상
	private int hudIdleColor;    // HUD 절약 모드 색상
	private int hudGuiModeColor; // HUD GUI 모드 색상
	private int hudNoActModeColor; // HUD 미동작 모드 색상
	private class_310 mc = class_310.method_1551(); // shorthand for minecraft client
	private class_327 fontRenderer = mc.field_1772;   // shorthand for FontRenderer

	//////////////////////////////////////////////////////////////////////////////////////////////
	// for hud box
	private boolean hovered;
	/**
	 * Pixel shift applied to the frame while the user drags it, added on top of the configured
	 * offset until it is saved.
	 */
	private int dragOffsetX;
	private int dragOffsetY;
	/**
	 * Frame corners in screen pixels, rewritten by updateBoxPosition and reused by the hover test,
	 * the guide line and getPosX/getPosY.
	 */
	private int x1;
	private int x2;
	private int y1;
	private int y2;
	/**
	 * In idle mode with hudInfo 6, each blink tick flips this flag and the eco label is skipped
	 * while it is true, so the label shows every other interval.
	 */
	private boolean blinkState;

	/**
	 * Last values passed to setFPSCPUData; they reach the screen only after updateHudText rebuilds
	 * the strings.
	 */
	private int curFPS;
	private double cpuLoad;

	/**
	 * Created when the class loads, which also runs the field initializers that read the client
	 * and its font renderer.
	 */
	private static Hud INSTANCE = new Hud();

	/**
	 * Prebuilt text per mode: hudLine1 for normal and no-action modes, Eco for idle, Gui for GUI
	 * mode; hudLine2 is used only when hudInfo is 3.
	 */
	private String hudLine1;
	private String hudLine1Eco;
	private String hudLine1Gui;
	private String hudLine2;
	/**
	 * Horizontal shifts from the anchor that implement right or centre alignment, filled by
	 * updateAlignOffset.
	 */
	private int hudLine1OffsetX;
	private int hudLine1EcoOffsetX;
	private int hudLine1GuiOffsetX;
	private int hudLine2OffsetX;

	// constructors
	public Hud() {
		super();
	}

	// public methods
	public static Hud getInstance() {
		return INSTANCE;
	}

	public void setFPSCPUData(int fps, double cpuload) {
		this.curFPS = fps;
		this.cpuLoad = cpuload;
	}

	/**
	 * Example: offsetX 100 at scale 2 gives scaledPosX 50, which the scaled matrix maps back to
	 * screen x 100.
	 */
	public void drawHud(class_4587 matrixStack, int scaledWidth, int scaledHeight, boolean blink) {
		float scale = (float) Config.getInstance().hudScale;
		// Nothing is drawn while hidden behind the chat box.
		if (!updatePosition(scaledWidth, scaledHeight, scale))
			return;

		// Push and pop happen only when scale is not 1. The closing check must stay identical, or
		// the matrix stack becomes unbalanced.
		if (scale != 1.f) {
			matrixStack.method_22903();
			// Z is scaled by zero, which flattens depth for the text.
			matrixStack.method_22905(scale, scale, 0.0F);
		}

		// Picks the string and colour by the current wake-up mode; any mode other than idle, GUI
		// and no-action uses the normal line and hudColor.
		switch (WakeupEventHandler.INSTANCE.fpsMode) {
			case WakeupEventHandler.MODE_IDLE:
				// blink mode
				if(Config.getInstance().hudInfo == 6) {
					// use blinking
					if (blink) {
						blinkState = !blinkState;
					}
					if (blinkState) {
						break;
					}
				}

				fontRenderer.method_30881(matrixStack, new class_2585(hudLine1Eco), (int) scaledPosX + hudLine1EcoOffsetX, (int) (scaledPosY), hudIdleColor);
				break;
			case WakeupEventHandler.MODE_GUI:
				fontRenderer.method_30881(matrixStack, new class_2585(hudLine1Gui), (int) scaledPosX + hudLine1GuiOffsetX, (int) (scaledPosY), hudGuiModeColor);
				break;
			case WakeupEventHandler.MODE_NOACT:
				fontRenderer.method_30881(matrixStack, new class_2585(hudLine1), (int) scaledPosX + hudLine1OffsetX, (int) (scaledPosY), hudNoActModeColor);
				break;

			default:
				fontRenderer.method_30881(matrixStack, new class_2585(hudLine1), (int) scaledPosX + hudLine1OffsetX, (int) (scaledPosY), hudColor);
				break;
		}
		// The second line sits one font line below the first, and the debug TPS line sits two
		// lines below.
		if(Config.getInstance().hudInfo == 3) {
			// 9 is the font line height
			fontRenderer.method_30881(matrixStack, new class_2585(hudLine2), (int) scaledPosX + hudLine2OffsetX, (int) scaledPosY + 9, hudColor);

			if(Config.getInstance().debugLog) {
				fontRenderer.method_30881(matrixStack, new class_2585("TPS: " + WakeupEventHandler.INSTANCE.getTps()), (int) scaledPosX + hudLine2OffsetX, (int) scaledPosY + 9 * 2, hudColor);
			}
		}

		if (scale != 1.f) {
			matrixStack.method_22909();
		}
	}

	/**
	 * Sizes the frame from placeholder text with 000 digits, so its width does not change as the
	 * real numbers change. Modes 3 to 6 all measure the CPU sample. Example: scaledPosX 50, scale
	 * 2, right alignment, width 40, no drag gives x1 = round((50 - 40) * 2) = 20 and x2 = 20 + 80
	 * = 100.
	 */
	public void updateBoxPosition(int screenWidth, int screenHeight) {
		float scale = (float) Config.getInstance().hudScale;
		String s;

		switch (Config.getInstance().hudInfo) {
			case 1:
				s = "FPS: 000, CPU: 000%";
				break;
			case 2:
				s = "000, 000%";
				break;
			default:
				s = "CPU: 000%";
				break;
		}

		// 9 is the font line height
		int hudBoxHeight = (Config.getInstance().hudInfo == 3)?(9 * 2 - 2):(9 - 2);
		int hudBoxWidth = fontRenderer.method_1727(s) - 1;
		int hudBoxOffsetX;
		switch (Config.getInstance().curHudPos.alignment) {
			case 1:
				hudBoxOffsetX = -hudBoxWidth;
				break;
			case 2:
				hudBoxOffsetX = -(hudBoxWidth / 2);
				break;
			default:
				hudBoxOffsetX = 0;
				break;
		}

		// The hide result is ignored here, so the frame is still placed when drawHud would skip
		// the text.
		updatePosition(screenWidth, screenHeight, scale);
		this.x1 = Math.round((scaledPosX + hudBoxOffsetX) * scale + dragOffsetX);
		this.x2 = Math.round((scaledPosX + hudBoxOffsetX) * scale + dragOffsetX + hudBoxWidth * scale);
		this.y1 = Math.round(scaledPosY * scale + dragOffsetY);
		this.y2 = Math.round(scaledPosY * scale + dragOffsetY + hudBoxHeight * scale);
	}

	/**
	 * Uses the frame from the last updateBoxPosition call; the hover test includes the edges, and
	 * the frame turns magenta while hovered or dragged, white otherwise.
	 */
	public void drawHudBox(class_4587 matrixStack, int screenWidth, int screenHeight, int mouseScaledX, int mouseScaledY, boolean isDragging) {
		if(!Config.getInstance().hudEnabled) {
			return;
		}

		// 표시되는 텍스트 영역에 마우스 커서가 있는지 확인
		hovered = mouseScaledX >= x1
				&& mouseScaledX <= x2
				&& mouseScaledY >= y1
				&& mouseScaledY <= y2;

		// 색상 설정
		int color;
		if (hovered || isDragging) {
			color = 0xffff00ff;
		} else {
			color = 0xffffffff;
		}

		drawRectFrame(matrixStack, x1, y1, x2, y2, color);
	}

	/**
	 * Joins the screen point of the reference position to the frame. The line ends on the frame's
	 * top edge for top anchors, its vertical middle for middle anchors and its bottom edge for
	 * bottom anchors. The x end follows the alignment. A reference value outside 1 to 8 draws
	 * nothing but still pushes and pops state.
	 */
	public void drawLineToHudBox(class_4587 matrixStack, int screenWidth, int screenHeight) {
		if(!Config.getInstance().hudEnabled) {
			return;
		}

		float lineToZ = -10;
		float lineThick = 0.5f;
		int y = y1;
		int x;
		switch (Config.getInstance().curHudPos.alignment) {
			case 1:
				x = x2;
				break;
			case 2:
				x = Math.round((x1 + x2) / 2f);
				break;
			default:
				x = x1;
				break;
		}

		GlUtils.pushState(matrixStack);
		GlUtils.setColor4f(1f, 1f, 1f, 1f);
		switch (Config.getInstance().getHudReferencePos()) {
			case 1: // left-top
				GlUtils.drawLine2(matrixStack, 0, 0, x, y, lineToZ, lineThick);
				break;
			case 2: // top-middle
				GlUtils.drawLine2(matrixStack, Math.round(screenWidth / 2f), 0, x, y, lineToZ, lineThick);
				break;
			case 3: // right-top
				GlUtils.drawLine2(matrixStack, screenWidth, 0, x, y, lineToZ, lineThick);
				break;
			case 4: // right-middle
				GlUtils.drawLine2(matrixStack, screenWidth, Math.round(screenHeight / 2f), x, Math.round((y1 + y2) / 2f), lineToZ, lineThick);
				break;
			case 5: // right-bottom
				GlUtils.drawLine2(matrixStack, screenWidth, screenHeight, x, y2, lineToZ, lineThick);
				break;
			case 6: // bottom-middle
				GlUtils.drawLine2(matrixStack, Math.round(screenWidth / 2f), screenHeight, x, y2, lineToZ, lineThick);
				break;
			case 7: // left-bottom
				GlUtils.drawLine2(matrixStack, 0, screenHeight, x, y2, lineToZ, lineThick);
				break;
			case 8: // left-middle
				GlUtils.drawLine2(matrixStack, 0, Math.round(screenHeight / 2f), x, Math.round((y1 + y2) / 2f), lineToZ, lineThick);
				break;
		}
		GlUtils.popState(matrixStack);
	}

	/**
	 * Case 3 falls through into case 4, so it sets the CPU second line and then the FPS first
	 * line. In case 6 only idle mode shows text. Any other hudInfo value leaves the previous
	 * strings in place.
	 */
	public void updateHudText() {
		// setting color
		hudColor = Config.getInstance().hudColorDec;
		hudIdleColor = Config.getInstance().hudReductionColorDec;
		hudGuiModeColor = Config.getInstance().hudGuiModeColorDec;
		hudNoActModeColor = Config.getInstance().hudNoActModeColorDec;

		String cpuLoadStr;
		switch (Config.getInstance().hudInfo) {
			case 1:
				hudLine1 = new StringBuilder(Config.getInstance().hudPreText).append(curFPS).append(", ").append("CPU: ").append(cpuLoadValStr(cpuLoad)).toString();
				hudLine1Eco = new StringBuilder(Config.getInstance().hudReductionPreText).append(curFPS).append(", ").append("CPU: ").append(cpuLoadValStr(cpuLoad)).toString();
				hudLine1Gui = new StringBuilder(Config.getInstance().hudGuiModePreText).append(curFPS).append(", ").append("CPU: ").append(cpuLoadValStr(cpuLoad)).toString();
				break;
			case 2:
				hudLine1 = new StringBuilder("").append(curFPS).append(", ").append(cpuLoadValStr(cpuLoad)).toString();
				hudLine1Eco = hudLine1;
				hudLine1Gui = hudLine1;
				break;
			case 3:
				hudLine2 = new StringBuilder("CPU: ").append(cpuLoadValStr(cpuLoad)).toString();
			case 4:
				hudLine1 = new StringBuilder(Config.getInstance().hudPreText).append(curFPS).toString();
				hudLine1Eco = new StringBuilder(Config.getInstance().hudReductionPreText).append(curFPS).toString();
				hudLine1Gui = new StringBuilder(Config.getInstance().hudGuiModePreText).append(curFPS).toString();
				break;
			case 5:
				cpuLoadStr = new StringBuilder("CPU: ").append(cpuLoadValStr(cpuLoad)).toString();
				hudLine1 = cpuLoadStr;
				hudLine1Eco = cpuLoadStr;
				hudLine1Gui = cpuLoadStr;
				break;
			case 6:
				hudLine1 = "";
				hudLine1Eco = "- ECO -";
				hudLine1Gui = "";
				break;
		}
		updateAlignOffset();
	}

	/**
	 * Negative load means unavailable. Below 10 it keeps one truncated decimal: 7.86 becomes 78,
	 * then 7.8, giving "7.8%". Otherwise it truncates to an integer: 45.9 gives "45%".
	 */
	private String cpuLoadValStr(double cpuload) {
		if(cpuload < 0) {
			return "n/a";
		}
		return (cpuload < 10)?(String.valueOf((int)(cpuload *10) / 10f) + "%"):(String.valueOf((int) cpuload) + "%");
	}

	/**
	 * Needs the strings set by updateHudText. Alignment 1 shifts each line left by its full width
	 * so it ends at the anchor, and alignment 2 by half its width. With two lines, every line
	 * takes the most negative shift so both start at the same x.
	 */
	public void updateAlignOffset() {
		switch (Config.getInstance().curHudPos.alignment) {
			case 1:
				this.hudLine1OffsetX = -fontRenderer.method_1727(this.hudLine1);
				this.hudLine1EcoOffsetX = -fontRenderer.method_1727(this.hudLine1Eco);
				this.hudLine1GuiOffsetX = -fontRenderer.method_1727(this.hudLine1Gui);

				if(Config.getInstance().hudInfo == 3) {
					this.hudLine2OffsetX = -fontRenderer.method_1727(this.hudLine2);
					int minOffsetX = Math.min(this.hudLine1EcoOffsetX, this.hudLine1GuiOffsetX);
					minOffsetX = Math.min(minOffsetX, this.hudLine1OffsetX);
					minOffsetX = Math.min(minOffsetX, this.hudLine2OffsetX);
					this.hudLine1GuiOffsetX = minOffsetX;
					this.hudLine1EcoOffsetX = minOffsetX;
					this.hudLine2OffsetX = minOffsetX;
					this.hudLine1OffsetX = minOffsetX;
				}
				break;
			case 2:
				this.hudLine1OffsetX = -(fontRenderer.method_1727(this.hudLine1) / 2);
				this.hudLine1EcoOffsetX = -(fontRenderer.method_1727(this.hudLine1Eco) / 2);
				this.hudLine1GuiOffsetX = -(fontRenderer.method_1727(this.hudLine1Gui) / 2);

				if(Config.getInstance().hudInfo == 3) {
					this.hudLine2OffsetX = -(fontRenderer.method_1727(this.hudLine2) / 2);
					int minOffsetX = Math.min(this.hudLine1EcoOffsetX, this.hudLine1GuiOffsetX);
					minOffsetX = Math.min(minOffsetX, this.hudLine1OffsetX);
					minOffsetX = Math.min(minOffsetX, this.hudLine2OffsetX);
					this.hudLine1GuiOffsetX = minOffsetX;
					this.hudLine1EcoOffsetX = minOffsetX;
					this.hudLine2OffsetX = minOffsetX;
					this.hudLine1OffsetX = minOffsetX;
				}
				break;
			default:
				this.hudLine1OffsetX = 0;
				this.hudLine1EcoOffsetX = 0;
				this.hudLine1GuiOffsetX = 0;
				this.hudLine2OffsetX = 0;
				break;
		}
	}

	/**
	 * updateHudText already ends with updateAlignOffset, so this runs the offset pass twice.
	 */
	public void update() {
		this.updateHudText();
		this.updateAlignOffset();
	}

	/**
	 * Middle anchors subtract half the text height, using integer division (9 / 2 = 4). Bottom
	 * anchors subtract height minus one so the text's last row sits on the anchor. Example: height
	 * 240, offsetY -10, scale 1, hudInfo 3 gives 230 - 17 = 213. Returns false only for a
	 * left-bottom anchor with chat open and hide selected.
	 */
	private boolean updatePosition(int scaledWidth, int scaledHeight, float scale) {
		HudPos hudPos = Config.getInstance().curHudPos;
		// 9 is the font line height
		int hudBoxHeight = (Config.getInstance().hudInfo == 3)?(9 * 2):(9);

		switch (Config.getInstance().getHudReferencePos()) {
			case 1: // left-top
				this.scaledPosX = hudPos.offsetX / scale;
				this.scaledPosY = hudPos.offsetY / scale;
				break;
			case 2: // top-middle
				this.scaledPosX = (scaledWidth / 2 + hudPos.offsetX) / scale;
				this.scaledPosY = hudPos.offsetY / scale;
				break;
			case 3: // right-top
				this.scaledPosX = (scaledWidth + hudPos.offsetX) / scale;
				this.scaledPosY = hudPos.offsetY / scale;
				break;
			case 4: // right-middle
				this.scaledPosX = (scaledWidth + hudPos.offsetX) / scale;
				this.scaledPosY = (scaledHeight / 2 + hudPos.offsetY) / scale - hudBoxHeight / 2;
				break;
			case 5: // right-bottom
				this.scaledPosX = (scaledWidth + hudPos.offsetX) / scale;
				this.scaledPosY = (scaledHeight + hudPos.offsetY) / scale - (hudBoxHeight - 1);
				break;
			case 6: // bottom-middle
				this.scaledPosX = (scaledWidth / 2 + hudPos.offsetX) / scale;
				this.scaledPosY = (scaledHeight + hudPos.offsetY) / scale - (hudBoxHeight - 1);
				break;
			case 7: // left-bottom
				this.scaledPosX = hudPos.offsetX / scale;
				this.scaledPosY = (scaledHeight + hudPos.offsetY) / scale - (hudBoxHeight - 1);

				// if opened chat box, then dodge the chat box
				if (GuiOpenEventHandler.guiChatOpened) {
					// This is the y the text would have with offsetY -15; the dodge and hide rules
					// apply only when the text would fall below it.
					float posDodge = (scaledHeight - 15) / scale - (hudBoxHeight - 1);

					if (this.scaledPosY > posDodge) {
						switch (Config.getInstance().hudBehindChatBox) {
							case 0: // show
								break;
							case 1: // hide
								return false;
							case 2: // dodge
								this.scaledPosY = posDodge;
								break;
						}
					}
				}
				break;
			case 8: // left-middle
				this.scaledPosX = hudPos.offsetX / scale;
				this.scaledPosY = (scaledHeight / 2 + hudPos.offsetY) / scale - hudBoxHeight / 2;
				break;
		}
		return true;
	}

	/**
	 * Draws the outline from four lines that share the corner points.
	 */
	private void drawRectFrame(class_4587 matrixStack, int x1, int y1, int x2, int y2, int color) {
		// horizontal line
		this.method_25292(matrixStack, x1, x2, y1, color);
		this.method_25292(matrixStack, x1, x2, y2, color);

		// vertical line
		this.method_25301(matrixStack,x1, y1, y2, color);
		this.method_25301(matrixStack,x2, y1, y2, color);
	}

	// getter & setter
	public int getPosX() {
		return this.x1;
	}

	public int getPosY() {
		return this.y1;
	}

	/**
	 * The next updatePosition call, made by drawHud and updateBoxPosition, overwrites these
	 * values.
	 */
	public void setPos(int x, int y) {
		this.scaledPosX = x;
		this.scaledPosY = y;
	}

	public void setDragOffset(int x, int y) {
		this.dragOffsetX = x;
		this.dragOffsetY = y;
	}

	/**
	 * Configured offset plus the current drag, which is the offset the HUD would have if the drag
	 * were committed.
	 */
	public int getBoxPosX() {
		return Config.getInstance().curHudPos.offsetX + this.dragOffsetX;
	}

	public int getBoxPosY() {
		return Config.getInstance().curHudPos.offsetY + this.dragOffsetY;
	}

	public boolean isMouseOver () {
		return hovered;
	}
}
