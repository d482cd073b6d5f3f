// Stand-in for Minecraft's net.minecraft.client.gui.Element (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_364 {
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }
    default boolean method_25404(class_11908 input) {
        return false;
    }
}
