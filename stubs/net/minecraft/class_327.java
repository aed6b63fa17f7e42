// Stand-in for the game's TextRenderer (class_327): draws no pixels, it records each text drawn in
// the frame with its screen position (after the matrix scale) and colour. A character is 6 px wide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final List<String> drawn = new ArrayList<>();

    private int draw(class_4587 matrices, String text, float x, float y, int color) {
        class_1159 matrix = matrices.method_23760().method_23761();
        drawn.add(String.format("\"%s\" at %d,%d #%06X", text, Math.round(x * matrix.scaleX), Math.round(y * matrix.scaleY), color & 0xFFFFFF));
        return (int) x + method_1727(text);
    }

    public int method_30881(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return draw(matrices, text.getString(), x, y, color);
    }

    public int method_27517(class_4587 matrices, class_5481 text, float x, float y, int color) {
        return draw(matrices, text.getString(), x, y, color);
    }

    public int method_29342(class_4587 matrices, String text, float x, float y, int color, boolean rightToLeft) {
        return draw(matrices, text, x, y, color);
    }

    /**
     * Every character counts 6 px; the game measures each glyph, so narrow letters come out
     * shorter.
     */
    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.getString());
    }

    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            // A word wider than the limit stays whole on its line; the game would break it across
            // lines.
            if (line.length() > 0 && method_1727(line + " " + word) > width) {
                String done = line.toString();
                lines.add(() -> done);
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        String last = line.toString();
        lines.add(() -> last);
        return lines;
    }

    public boolean method_1726() {
        return false;
    }
}
