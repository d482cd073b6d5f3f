// Stand-in for Minecraft's Hand (not served).
package net.minecraft;

public enum class_1268 {
    field_5808, OFF_HAND;
}
