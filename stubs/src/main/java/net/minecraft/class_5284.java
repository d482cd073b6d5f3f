// Stand-in for Minecraft's ChunkGeneratorSettings (not served).
package net.minecraft;

public record class_5284() {
}
