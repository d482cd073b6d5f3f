// Stand-in for Minecraft's LocalDifficulty (not served): rises with the world's age, as in vanilla
// normal difficulty, from 1.5 up to 4.0 over the first 63 days.
package net.minecraft;

public class class_1266 {
    private final float value;

    public class_1266(long worldTime) {
        float days = Math.min(1.0f, Math.max(0, (worldTime - 72000f) / 1440000f));
        this.value = 1.5f + 2.5f * days;
    }

    public float method_5457() {
        return value;
    }
}
