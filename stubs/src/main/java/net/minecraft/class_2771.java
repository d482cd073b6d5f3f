// Stand-in for Minecraft's SlabType (not served).
package net.minecraft;

public enum class_2771 {
    field_12679, BOTTOM;
}
