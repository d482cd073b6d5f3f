package com.evravo.rpgui.compat;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/** Textured quads and the matrix stack of the draw context, client-side. */
public final class DrawCompat {
    private DrawCompat() {
    }

    /** Draws a texture region at its own size: (u, v) to (u + w, v + h) of a texW by texH texture. */
    public static void texture(class_332 context, class_2960 id, int x, int y, float u, float v,
            int width, int height, int texWidth, int texHeight) {
        context.method_25290(class_10799.field_56883, id, x, y, u, v, width, height, texWidth, texHeight);
    }

    /** Draws a regionWidth by regionHeight texture region stretched to width by height on screen. */
    public static void texture(class_332 context, class_2960 id, int x, int y, float u, float v,
            int width, int height, int regionWidth, int regionHeight, int texWidth, int texHeight) {
        context.method_25302(class_10799.field_56883, id, x, y, u, v, width, height,
                regionWidth, regionHeight, texWidth, texHeight);
    }

    public static void push(class_332 context) {
        context.method_51448().pushMatrix();
    }

    public static void pop(class_332 context) {
        context.method_51448().popMatrix();
    }

    /** Pushes, then scales everything drawn until the matching pop about the point (cx, cy). */
    public static void pushScaleAbout(class_332 context, float cx, float cy, float scale) {
        var matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(cx, cy);
        matrices.scale(scale, scale);
        matrices.translate(-cx, -cy);
    }

    public static void translate(class_332 context, float x, float y) {
        context.method_51448().translate(x, y);
    }

    /** Rotates by radians, clockwise on screen. */
    public static void rotate(class_332 context, float radians) {
        context.method_51448().rotate(radians);
    }
}
