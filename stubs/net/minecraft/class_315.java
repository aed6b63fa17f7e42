// Stand-in for the game's GameOptions (class_315): F3 state, max FPS and sound volumes.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_315 {
    public boolean field_1866;
    public int field_1909 = 120;
    private final Map<class_3419, Float> volumes = new EnumMap<>(class_3419.class);

    public float method_1630(class_3419 category) {
        return volumes.getOrDefault(category, 1.0f);
    }

    public void method_1624(class_3419 category, float volume) {
        volumes.put(category, volume);
    }
}
