// Stand-in for Minecraft's ChunkGenerator (not served).
package net.minecraft;

public abstract class class_2794 {
    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);
}
