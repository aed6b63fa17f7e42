// Stand-in for the game's LiteralText (class_2585).
package net.minecraft;

/**
 * No style or siblings, unlike the game's LiteralText.
 */
public class class_2585 implements class_2561 {
    public static final class_2585 field_24366 = new class_2585("");

    private final String string;

    public class_2585(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }
}
