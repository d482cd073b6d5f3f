// Stand-in for Minecraft's NativeImageBackedTexture (not served): a texture drawn from an image the
// mod writes; what it wrote is drawn once it is uploaded.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;
    private final class_1011 uploaded;

    public class_1043(String name, int width, int height, boolean useMipmaps) {
        this.image = new class_1011(width, height);
        this.uploaded = new class_1011(width, height);
    }

    public void method_4524() {
        uploaded.image().setData(image.image().getRaster());
    }

    public class_1011 method_4525() {
        return image;
    }

    /** What the last upload sent to the graphics card. */
    public class_1011 uploaded() {
        return uploaded;
    }
}
