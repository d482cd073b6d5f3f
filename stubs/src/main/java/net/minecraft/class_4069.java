// Stand-in for Minecraft's ParentElement (not served): passes clicks and scrolls to its children, the
// first that takes one ends it.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    @Override
    default boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25402(click, doubled)) return true;
        }
        return false;
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }
}
