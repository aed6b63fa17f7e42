// Stand-in for the game's TranslatableText (class_2588): translated through class_1074.
package net.minecraft;

public class class_2588 implements class_2561 {
    private final String key;

    public class_2588(String key) {
        this.key = key;
    }

    @Override
    public String getString() {
        return class_1074.method_4662(key);
    }
}
