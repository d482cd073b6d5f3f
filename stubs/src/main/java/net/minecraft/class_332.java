// Stand-in for Minecraft's DrawContext (not served): draws on a java.awt image through a matrix stack
// (org.joml's Matrix3x2fStack, as the game's): fills, gradients, text as one block a glyph, and
// textures found in the texture manager or in the resources (assets/<namespace>/<path>); a texture
// that is found nowhere is drawn as a grey placeholder rectangle. Colours are ARGB: alpha 0 draws
// nothing.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

/**
 * Draws GUI calls on a java.awt image: each draw sets the Graphics2D transform from the top of the
 * matrix stack, and scissors are kept as device-space rectangles, each one cut to the rectangle
 * below it. Images read from resources are cached per id, misses included, while dynamic textures
 * are read again on each call.
 */
public class class_332 {
    public static final int PLACEHOLDER = 0x80808080;
    private static final Map<class_2960, Optional<BufferedImage>> RESOURCES = new HashMap<>();

    private final Graphics2D g;
    private final int width;
    private final int height;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public class_332(BufferedImage image) {
        this.g = image.createGraphics();
        this.width = image.getWidth();
        this.height = image.getHeight();
        g.setComposite(AlphaComposite.SrcOver);
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    private Graphics2D posed() {
        Matrix3x2f m = matrices;
        g.setTransform(new AffineTransform(m.m00, m.m01, m.m10, m.m11, m.m20, m.m21));
        return g;
    }

    private static Color color(int argb) {
        return new Color(argb, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        posed().setColor(color(color));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        posed().setPaint(new GradientPaint(0, y1, color(colorTop), 0, y2, color(colorBottom)));
        g.fill(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle area = new AffineTransform(matrices.m00, matrices.m01, matrices.m10, matrices.m11, matrices.m20, matrices.m21)
                .createTransformedShape(new Rectangle(x1, y1, x2 - x1, y2 - y1)).getBounds();
        if (!scissors.isEmpty()) area = area.intersection(scissors.peek());
        scissors.push(area);
        clip();
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        clip();
    }

    private void clip() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    // Text

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null || text.isEmpty() || (color >>> 24) == 0) return;
        renderer.record(text);
        if (shadow) glyphs(text, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        glyphs(text, x, y, color);
    }

    private void glyphs(String text, int x, int y, int color) {
        posed().setColor(color(color));
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) g.fillRect(x + i * class_327.GLYPH_WIDTH, y, class_327.GLYPH_WIDTH - 1, 7);
        }
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        method_51433(renderer, text, x, y, color, true);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        int w = 0;
        for (class_2561 line : lines) w = Math.max(w, renderer.method_1727(line.getString()));
        int left = x + 12;
        int top = y - 12;
        method_25294(left - 3, top - 3, left + w + 3, top + lines.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) method_51439(renderer, lines.get(i), left, top + i * 10, 0xFFFFFFFF, true);
    }

    /** A text drawer on this context: text centred on x, in the text's colour (white without one), scaled by its transformation. */
    public class_12225 method_75785(class_332.class_12228 hoverType) {
        class_327 renderer = class_310.method_1551().field_1772;
        return new class_12225() {
            private class_12225.class_12227 transformation = new class_12225.class_12227(1f);

            @Override
            public class_12225.class_12227 method_75760() {
                return transformation;
            }

            @Override
            public void method_75764(class_12225.class_12227 transformation) {
                this.transformation = transformation;
            }

            @Override
            public void method_75768(class_11735 alignment, int x, int y, class_2561 text) {
                Integer rgb = text instanceof class_5250 mutable ? mutable.getColor() : null;
                matrices.pushMatrix();
                matrices.scale(transformation.scale());
                method_27534(renderer, text, x, y, rgb == null ? 0xFFFFFFFF : 0xFF000000 | rgb);
                matrices.popMatrix();
            }
        };
    }

    // Items

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        // The game renders the item's model; this draws only the flat file
        // textures/item/<path>.png, so an item without one, such as a stone block's, shows the
        // grey placeholder.
        method_25290(null, class_2960.method_60655(id.method_12836(), "textures/item/" + id.method_12832() + ".png"), x, y, 0, 0, 16, 16, 16, 16);
    }

    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) {
        // The game also draws the durability bar of a damaged stack here; this draws only the
        // count.
        if (stack.method_7947() == 1) return;
        String count = String.valueOf(stack.method_7947());
        method_51433(renderer, count, x + 17 - renderer.method_1727(count), y + 9, 0xFFFFFFFF, true);
    }

    // Textures

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        method_25302(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    /** The regionWidth by regionHeight part of the texture at (u, v), stretched to width by height. */
    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // The pipeline argument is ignored; every texture is drawn with plain source-over
        // blending.
        if (width <= 0 || height <= 0) return;
        BufferedImage image = image(texture);
        if (image == null) {
            method_25294(x, y, x + width, y + height, PLACEHOLDER);
            return;
        }
        float sx = image.getWidth() / (float) textureWidth;
        float sy = image.getHeight() / (float) textureHeight;
        int u1 = (int) Math.floor(u * sx);
        int v1 = (int) Math.floor(v * sy);
        posed().drawImage(image, x, y, x + width, y + height, u1, v1, Math.max(u1 + 1, Math.round((u + regionWidth) * sx)),
                Math.max(v1 + 1, Math.round((v + regionHeight) * sy)), null);
    }

    /** A GUI sprite: textures/gui/sprites/<path>.png of its namespace. */
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        class_2960 texture = class_2960.method_60655(sprite.method_12836(), "textures/gui/sprites/" + sprite.method_12832() + ".png");
        // The game reads a sprite's scaling (stretch, tile or nine-slice) from the GUI atlas; this
        // always stretches the whole image.
        method_25290(pipeline, texture, x, y, 0, 0, width, height, width, height);
    }

    private static BufferedImage image(class_2960 id) {
        if (class_310.method_1551().method_1531().getTexture(id) instanceof class_1043 dynamic) {
            return dynamic.uploaded().image();
        }
        synchronized (RESOURCES) {
            return RESOURCES.computeIfAbsent(id, key -> {
                String path = "assets/" + key.method_12836() + "/" + key.method_12832();
                try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
                    return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
                } catch (IOException e) {
                    throw new IllegalStateException("Could not read the texture " + path, e);
                }
            }).orElse(null);
        }
    }

    public static enum class_12228 {
        field_63852;
    }
}
