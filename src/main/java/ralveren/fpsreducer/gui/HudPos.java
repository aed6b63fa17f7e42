package ralveren.fpsreducer.gui;

/**
 * Offset and alignment of the HUD for one reference position (id 1-8, see Hud.updatePosition).
 */
public class HudPos {
    public int id;
    public int alignment; // 0 left, 1 right, 2 centre
    public int offsetX;
    public int offsetY;

    public HudPos(int id, int alignment, int offsetX, int offsetY) {
        this.id = id;
        this.alignment = alignment;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
