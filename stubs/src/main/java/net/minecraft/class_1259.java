// Stand-in for Minecraft's net.minecraft.entity.boss.BossBar (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_1259 {
    public class_1259 method_5406(boolean a0) {
        return null;
    }
    public void method_5408(float a0) {
    }
    public float method_5412() {
        return 0;
    }
    public void method_5413(class_2561 a0) {
    }
    public class_2561 method_5414() {
        return null;
    }
    public class_1259.class_1261 method_5415() {
        return null;
    }
    public class_1259.class_1260 method_5420() {
        return null;
    }
    public class_1259() {
    }
    public static enum class_1260 {
        field_5780, field_5782, field_5783, field_5784, field_5785, field_5786, field_5788;
    }
    public static enum class_1261 {
        field_5790, field_5791, field_5793, field_5795, field_5796;
    }
}
