// Stand-in for Minecraft's AbstractTexture (not served).
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {
    }
}
