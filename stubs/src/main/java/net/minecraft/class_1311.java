// Stand-in for Minecraft's SpawnGroup (not served).
package net.minecraft;

public enum class_1311 {
    field_6294, MONSTER, MISC;
}
