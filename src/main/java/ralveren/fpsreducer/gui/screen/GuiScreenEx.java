/*
 * Base screen that keeps its widgets in widgetList so that tooltips of widgets implementing
 * DelayedTooltip appear only after a hover delay. Subclasses call super.method_25426, which starts
 * a new list, and then add widgets through addWidget; rendering draws the screen first and then
 * checks the tooltips.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.gui.components.DelayedTooltip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

public class GuiScreenEx extends class_437 {
    protected List<class_339> widgetList = new ArrayList<>();

    protected GuiScreenEx(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25426() {
        widgetList = new ArrayList<>();
    }

    /**
     * Records the widget for the tooltip loop and returns what method_37063 returns for it.
     */
    protected class_339 addWidget(class_339 widget) {
        widgetList.add(widget);
        return this.method_37063(widget);
    }

    private void renderTooltipEx(class_4587 matrices, int x, int y) {
        var iterator = widgetList.iterator();

        while(iterator.hasNext()) {
            class_339 widget = iterator.next();
            if (widget instanceof DelayedTooltip) {
                DelayedTooltip tooltip = (DelayedTooltip)widget;
                if (widget.method_25405(x, y)) {
                    List<class_5481> lines = tooltip.method_31047();
                    if (lines != null) {
                        // The first frame over a widget with lines records the hover time, and
                        // later frames draw once isWaitingPopup reports the wait is over; leaving
                        // the widget clears the time, restarting the wait.
                        if (tooltip.getHoverTime() == 0L) {
                            tooltip.setHoverTime();
                        } else if (!tooltip.isWaitingPopup(tooltip.getHoverTime())) {
                            super.method_25417(matrices, lines, x, y);
                        }
                    }
                } else {
                    tooltip.clearHoverTime();
                }
            }
        }
    }

    @Override
    public void method_25394(class_4587 matrixStack, int mouseX, int mouseY, float partialTicks) {
        super.method_25394(matrixStack, mouseX, mouseY, partialTicks);
        this.renderTooltipEx(matrixStack, mouseX, mouseY);
    }

    @Override
    public void method_16014(double x, double y) {
        // Every call clears each tooltip's hover time, so the delay starts over.
        super.method_16014(x, y);

        for(class_339 widget : widgetList) {
            if (widget instanceof DelayedTooltip) {
                ((DelayedTooltip)widget).clearHoverTime();
            }
        }

    }

    /**
     * Returns the translated text for options.on or options.off.
     */
    protected String getStringOnOff(boolean flag) {
        return flag ? class_1074.method_4662("options.on") : class_1074.method_4662("options.off");
    }
}
