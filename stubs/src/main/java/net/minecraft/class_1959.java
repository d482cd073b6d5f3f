// Stand-in for Minecraft's Biome (not served): only its registry key is used.
package net.minecraft;

public final class class_1959 {
}
