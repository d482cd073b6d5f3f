// Stand-in for Minecraft's Direction (not served): the horizontal directions the mod names.
package net.minecraft;

public enum class_2350 {
    field_11034, field_11035, field_11039, field_11043;

    public static enum class_2351 {
        field_11048, Y, Z;
    }
}
