// Stand-in for Minecraft's PlayerSkinDrawer (not served): draws the face of a skin, here a flat square.
package net.minecraft;

public class class_7532 {
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.method_25294(x, y, x + size, y + size, 0xFFB4866C);
    }
}
