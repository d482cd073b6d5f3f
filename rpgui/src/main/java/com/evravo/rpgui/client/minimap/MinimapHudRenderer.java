package com.evravo.rpgui.client.minimap;

import com.evravo.rpgui.compat.DrawCompat;
import com.evravo.rpgui.compat.HudLayer;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * Composites the minimap corner: the cached map texture, blips, the compass ring and the player arrow,
 * plus an "N" marker at the top and the current scale at the bottom.
 */
public final class MinimapHudRenderer implements HudLayer {
    private static final class_2960 RING = texture("minimap/map_ring");
    private static final class_2960 ARROW = texture("minimap/player_arrow");

    private static final int RING_SIZE = 128;
    private static final int MAP_SIZE = 128;
    // The map sits dead-centre under the ring; both are the same size, so the offset is zero.
    // Kept as named constants so the centre arithmetic reads in terms of the layout.
    private static final int MAP_INSET = (RING_SIZE - MAP_SIZE) / 2;
    private static final int MARGIN = 10;            // Right-edge gap.
    private static final int TOP = 36;

    /**
     * At 56 plus the two-pixel blip outline, a blip stays inside the 60-texel MAP_RADIUS and never
     * spills past the masked disc.
     */
    private static final double BLIP_RADIUS = 56.0;  // Entities outside this (map-px) are not drawn.

    // Radius of the visible map disc, in texels.
    private static final double MAP_RADIUS = 60.0;

    private static final int HOSTILE = 0xFFE0484A;
    private static final int PLAYER = 0xFF6FD3FF;
    private static final int FRIENDLY = 0xFF63D06A;
    private static final int NEUTRAL = 0xFFB9B2A0;
    private static final int BLIP_OUTLINE = 0xC0000000;
    private static final int GOLD = 0xFFFFD75A;      // "N" marker.
    private static final int CREAM = 0xFFE8D9B0;     // Scale label.

    /** Built once: texels inside the radius are shown, those outside are left transparent. */
    private static final boolean[] CIRCLE_MASK = buildCircleMask();

    private final MinimapState state;
    private final class_2960 textureId;
    /**
     * Created lazily on the first render. close() releases it and clears the field, so a later
     * render creates and registers a new one.
     */
    private class_1043 texture;

    public MinimapHudRenderer(MinimapState state, class_2960 textureId) {
        this.state = state;
        this.textureId = textureId;
    }

    public void close() {
        if (texture != null) {
            texture.close();
            texture = null;
        }
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        // A skipped frame never reaches consumeDirty, so no upload happens until a frame is
        // actually drawn.
        if (client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null || client.field_1724.method_7325()) {
            return;
        }

        class_746 player = client.field_1724;
        // Must run before uploadTexture, which writes into this texture.
        ensureTexture(client);
        if (state.consumeDirty()) {
            uploadTexture();
        }

        // Anchored to the right edge. A 480-wide screen gives x = 342 and a centre at 406.
        int x = context.method_51421() - MARGIN - RING_SIZE;
        int y = TOP;
        float centerX = x + RING_SIZE / 2f;
        float centerY = y + RING_SIZE / 2f;

        // Map first, then blips, then the ring on top.
        DrawCompat.texture(context, textureId, x + MAP_INSET, y + MAP_INSET,
                0, 0, RING_SIZE, RING_SIZE, RING_SIZE, RING_SIZE);
        // The map is drawn at its own 128-pixel size, so one texel is one screen pixel and blip
        // offsets in texels are also pixel offsets.
        renderBlips(context, client, player, centerX, centerY);
        DrawCompat.texture(context, RING, x, y, 0, 0, RING_SIZE, RING_SIZE, RING_SIZE, RING_SIZE);
        renderNorthMarker(context, client.field_1772, centerX, y);
        renderPlayerArrow(context, player, centerX, centerY, tickDelta);
        renderScale(context, client.field_1772, centerX, y);
    }

    private void renderBlips(class_332 context, class_310 client, class_746 player, float centerX, float centerY) {
        int blocksPerTexel = state.getBlocksPerTexel();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == player || !(entity instanceof class_1309)) {
                continue;
            }
            // Offsets are in texels. With 4 blocks per texel, an entity 100 blocks along +x lands
            // 25 pixels right of centre.
            double dx = (entity.method_23317() - player.method_23317()) / blocksPerTexel;
            double dz = (entity.method_23321() - player.method_23321()) / blocksPerTexel;
            // Comparing squared distances avoids a square root. An entity exactly 56 texels away
            // is still drawn.
            if (dx * dx + dz * dz > BLIP_RADIUS * BLIP_RADIUS) {
                continue;
            }
            int color;
            // The checks run in order, so an entity matching several types takes the first colour
            // that applies.
            if (entity instanceof class_1569) {
                color = HOSTILE;
            } else if (entity instanceof class_1657) {
                color = PLAYER;
            } else if (entity instanceof class_1296 || entity instanceof class_1429) {
                color = FRIENDLY;
            } else {
                color = NEUTRAL;
            }
            int px = (int) Math.round(centerX + dx);
            int pz = (int) Math.round(centerY + dz);
            // The outline is drawn first and the fill over it, leaving a one-pixel dark border
            // around the colour.
            context.method_25294(px - 2, pz - 2, px + 3, pz + 3, BLIP_OUTLINE);
            context.method_25294(px - 1, pz - 1, px + 2, pz + 2, color);
        }
    }

    private void renderNorthMarker(class_332 context, class_327 textRenderer, float centerX, int ringTop) {
        context.method_25300(textRenderer, "N", Math.round(centerX), ringTop + 4, GOLD);
    }

    private void renderPlayerArrow(class_332 context, class_746 player, float centerX, float centerY, float tickDelta) {
        // Rotate to the player's yaw so the arrow points where they face. The map itself stays
        // north-up, so the arrow direction encodes heading without rotating the map.
        float yaw = player.method_5705(tickDelta);
        // -180 turns the arrow to point where the player faces.
        DrawCompat.push(context);
        DrawCompat.translate(context, centerX, centerY);
        DrawCompat.rotate(context, (float) Math.toRadians(yaw - 180));
        DrawCompat.texture(context, ARROW, -8, -8, 0, 0, 16, 16, 16, 16);
        DrawCompat.pop(context);
    }

    // Scale label at the bottom of the ring, clear of the N at the top.
    private void renderScale(class_332 context, class_327 textRenderer, float centerX, int ringTop) {
        String scale = "1:" + state.getBlocksPerTexel();
        context.method_25300(textRenderer, scale, Math.round(centerX), ringTop + RING_SIZE - 4, CREAM);
    }

    private void ensureTexture(class_310 client) {
        if (texture == null) {
            texture = new class_1043("evravo_minimap", MAP_SIZE, MAP_SIZE, true);
            client.method_1531().method_4616(textureId, texture);
        }
    }

    private void uploadTexture() {
        class_1011 image = texture.method_4525();
        // Read row-major by z, so the array needs at least MAP_SIZE * MAP_SIZE = 16384 entries.
        int[] pixels = state.getArgb();
        for (int z = 0; z < MAP_SIZE; z++) {
            for (int px = 0; px < MAP_SIZE; px++) {
                int idx = z * MAP_SIZE + px;
                // Texels outside the circle stay transparent.
                image.method_61941(px, z, CIRCLE_MASK[idx] ? pixels[idx] : 0);
            }
        }
        texture.method_4524();
    }

    private static boolean[] buildCircleMask() {
        boolean[] mask = new boolean[MAP_SIZE * MAP_SIZE];
        // For a 128 grid this is 63.5, the midpoint between texels 63 and 64, so the disc is
        // symmetric. On the middle rows, texels 4 to 123 fall inside.
        double center = (MAP_SIZE - 1) / 2.0;
        double radiusSq = MAP_RADIUS * MAP_RADIUS;
        for (int z = 0; z < MAP_SIZE; z++) {
            for (int x = 0; x < MAP_SIZE; x++) {
                double dx = x - center;
                double dz = z - center;
                mask[z * MAP_SIZE + x] = dx * dx + dz * dz <= radiusSq;
            }
        }
        return mask;
    }

    private static class_2960 texture(String path) {
        return class_2960.method_60655("evravo", "textures/gui/" + path + ".png");
    }
}
