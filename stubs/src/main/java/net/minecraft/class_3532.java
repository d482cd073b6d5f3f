// Stand-in for Minecraft's net.minecraft.util.math.MathHelper (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_3532 {
    public static int method_15340(int a0, int a1, int a2) {
        return 0;
    }
    public static double method_15350(double a0, double a1, double a2) {
        return 0;
    }
    public static float method_15363(float a0, float a1, float a2) {
        return 0;
    }
    public class_3532() {
    }
}
