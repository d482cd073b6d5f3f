// Stand-in for Minecraft's Chunk (not served): a 16x16 column of the world.
package net.minecraft;

public abstract class class_2791 {
    protected final class_1937 world;
    private final class_1923 pos;

    protected class_2791(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    /** The y of the top block at local (x, z). */
    public int method_12005(class_2902.class_2903 type, int localX, int localZ) {
        return -1 + world.method_8624(type, pos.method_8326() + (localX & 15), pos.method_8328() + (localZ & 15));
    }
}
