// Stand-in for Minecraft's NativeImage (not served): an ARGB image.
package net.minecraft;

import java.awt.image.BufferedImage;

public final class class_1011 implements AutoCloseable {
    private final BufferedImage image;

    public class_1011(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void method_61941(int x, int y, int argb) {
        image.setRGB(x, y, argb);
    }

    public BufferedImage image() {
        return image;
    }

    /**
     * Frees nothing, unlike Minecraft, which releases native memory.
     */
    @Override
    public void close() {
    }
}
