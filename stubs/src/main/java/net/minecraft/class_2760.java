// Stand-in for Minecraft's BlockHalf (not served).
package net.minecraft;

public enum class_2760 {
    field_12619, BOTTOM;
}
