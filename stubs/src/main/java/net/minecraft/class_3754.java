// Stand-in for Minecraft's NoiseChunkGenerator (not served): the stand-in world is flat, so none is made.
package net.minecraft;

public final class class_3754 extends class_2794 {
    private final class_6880<class_5284> settings;

    public class_3754(class_6880<class_5284> settings) {
        this.settings = settings;
    }

    public class_6880<class_5284> method_41541() {
        return settings;
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return class_1937.SURFACE_Y + 1;
    }
}
