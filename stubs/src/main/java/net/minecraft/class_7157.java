// Stand-in for Minecraft's CommandRegistryAccess (not served): the mod passes it along unused.
package net.minecraft;

public interface class_7157 {
}
