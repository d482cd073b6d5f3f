// Stand-in for Minecraft's BossBar (not served): an id, a name, a fill, a colour and a style.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    /**
     * The id is random here, whereas Minecraft's boss bar receives its id through the constructor.
     */
    private final UUID uuid = UUID.randomUUID();
    private class_2561 name;
    private float percent = 1.0f;
    private final class_1260 color;
    private final class_1261 style;
    private boolean darkenSky;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public class_1259 method_5406(boolean darkenSky) {
        this.darkenSky = darkenSky;
        return this;
    }

    public UUID uuid() {
        return uuid;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public float method_5412() {
        return percent;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public class_2561 method_5414() {
        return name;
    }

    public class_1259.class_1261 method_5415() {
        return style;
    }

    public class_1259.class_1260 method_5420() {
        return color;
    }

    public enum class_1260 {
        field_5780, field_5782, field_5783, field_5784, field_5785, field_5786, field_5788;
    }

    public enum class_1261 {
        field_5790, field_5791, field_5793, field_5795, field_5796;
    }
}
