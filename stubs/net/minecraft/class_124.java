// Stand-in for the game's Formatting (class_124): the "§" colour codes the mod uses.
package net.minecraft;

public enum class_124 {
    field_1080('7'),
    field_1070('r'),
    field_1075('b'),
    field_1054('e'),
    field_1061('c');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
