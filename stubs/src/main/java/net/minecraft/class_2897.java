// Stand-in for Minecraft's FlatChunkGenerator (not served): the same ground everywhere.
package net.minecraft;

public class class_2897 extends class_2794 {
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return ((class_1937) world).surfaceY() + 1;
    }
}
