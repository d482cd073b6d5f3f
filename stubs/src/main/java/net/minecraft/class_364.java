// Stand-in for Minecraft's net.minecraft.client.gui.Element (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_364 {
    default boolean method_25401(double a0, double a1, double a2, double a3) {
        return false;
    }
    default boolean method_25402(class_11909 a0, boolean a1) {
        return false;
    }
    default boolean method_25404(class_11908 a0) {
        return false;
    }
}
