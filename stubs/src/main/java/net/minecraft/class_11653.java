// Stand-in for Minecraft's ChunkLoadProgress (not served): how the world's chunks load.
package net.minecraft;

public interface class_11653 {
    /** The map of the loading chunks, or null. */
    class_11544 method_72904();

    /** Whether the loading screen shows a progress bar. */
    boolean method_72906();
}
