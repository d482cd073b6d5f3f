package com.evravo.rpgui.client.minimap;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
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
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

/**
 * Paints the minimap on the HUD: the live map masked to a circle, entity
 * blips, the {@code map_ring} texture on top, a gold "N" for north, the
 * player arrow at the centre and a cream scale label. Nothing is drawn while
 * the HUD is hidden (F1), in spectator mode, or before a world is loaded.
 */
public final class MinimapHudRenderer implements HudElement {

    private static final class_2960 RING = texture("minimap/map_ring");
    private static final class_2960 ARROW = texture("minimap/player_arrow");

    private static final int RING_SIZE = 128;
    private static final int MAP_SIZE = 128;                        // live map fills the ring
    /**
     * This is (128 - 128) / 2 = 0 while the live map is the same size as the ring. It is also the
     * u/v offset passed when drawing the map.
     */
    private static final int MAP_INSET = (RING_SIZE - MAP_SIZE) / 2;
    private static final int MARGIN = 10;
    private static final int TOP = 36;
    /**
     * Kept below MAP_RADIUS (60) so that a 5x5 blip, which reaches 2 texels past its centre, stays
     * inside the visible circle.
     */
    private static final double BLIP_RADIUS = 56.0;                 // blips beyond this many texels are skipped

    private static final int HOSTILE = 0xFFE0484A;
    private static final int PLAYER = 0xFF6FD3FF;
    private static final int FRIENDLY = 0xFF63D06A;
    private static final int NEUTRAL = 0xFFB9B2A0;
    private static final int BLIP_OUTLINE = 0xC0000000;

    private static final int GOLD = 0xFFFFD75A;
    private static final int CREAM = 0xFFE8D9B0;

    /** Radius in texels of the visible map circle. */
    private static final double MAP_RADIUS = 60.0;

    private final MinimapState state;
    private final class_2960 textureId;
    private class_1043 texture;

    public MinimapHudRenderer(MinimapState state, class_2960 textureId) {
        this.state = state;
        this.textureId = textureId;
    }

    /** Releases the GPU texture. Idempotent. */
    public void close() {
        // Clearing the field makes repeated calls a no-op.
        if (texture != null) {
            texture.close();
            texture = null;
        }
    }

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // HUD hidden (F1), spectator, or nothing loaded yet → no minimap.
        if (client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null
                || client.field_1724.method_7325()) {
            return;
        }

        class_746 player = client.field_1724;
        // This must run before uploadTexture, which dereferences the texture. After close() it
        // creates and registers a new one.
        ensureTexture(client);

        // consumeDirty clears the flag, so the texture is re-uploaded only on frames after the
        // grid changed.
        if (state.consumeDirty()) {
            uploadTexture();
        }

        int right = context.method_51421() - MARGIN;
        int x0 = right - RING_SIZE;
        int y0 = TOP;
        float cx = x0 + RING_SIZE / 2f;
        float cy = y0 + RING_SIZE / 2f;

        // Live map (alpha-masked to a circle), blips, then the ring on top,
        // followed by the north marker, player arrow and scale label.
        float rx = x0 + MAP_INSET;
        float ry = y0 + MAP_INSET;
        context.method_25290(class_10799.field_56883, textureId, (int) Math.floor(rx), (int) Math.floor(ry),
                MAP_INSET, MAP_INSET, MAP_SIZE, MAP_SIZE, MAP_SIZE, MAP_SIZE);
        renderBlips(context, client, player, cx, cy);
        // The ring is drawn after the blips so it covers any that overlap its border.
        context.method_25290(class_10799.field_56883, RING, x0, y0, 0, 0, RING_SIZE, RING_SIZE, RING_SIZE, RING_SIZE);
        renderNorthMarker(context, client.field_1772, cx, y0);
        renderPlayerArrow(context, player, cx, cy, tickCounter);
        renderScale(context, client.field_1772, cx, y0);
    }

    /** Map-space blips: foes red, players blue, passive mobs and animals green, others grey. */
    private void renderBlips(class_332 context, class_310 client, class_746 player, float cx, float cy) {
        int blocksPerTexel = state.getBlocksPerTexel();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == player || !(entity instanceof class_1309)) {
                continue;
            }
            // The world offset from the player is converted to texels; 40 blocks east at 1:4 gives
            // mx = 10.
            double mx = (entity.method_23317() - player.method_23317()) / blocksPerTexel;
            double mz = (entity.method_23321() - player.method_23321()) / blocksPerTexel;
            if (mx * mx + mz * mz > BLIP_RADIUS * BLIP_RADIUS) {
                continue;
            }
            int blipColor;
            // The first matching type wins, so an entity that is also a player or an animal is
            // still drawn as hostile.
            if (entity instanceof class_1569) {
                blipColor = HOSTILE;
            } else if (entity instanceof class_1657) {
                blipColor = PLAYER;
            } else if (entity instanceof class_1296 || entity instanceof class_1429) {
                blipColor = FRIENDLY;
            } else {
                blipColor = NEUTRAL;
            }
            int bx = (int) Math.round(cx + mx);
            int by = (int) Math.round(cy + mz);
            // A 5x5 dark box with a 3x3 coloured core, both centred on (bx, by).
            context.method_25294(bx - 2, by - 2, bx + 3, by + 3, BLIP_OUTLINE);
            context.method_25294(bx - 1, by - 1, bx + 2, by + 2, blipColor);
        }
    }

    /** Gold "N" at the top of the ring marking north. */
    private void renderNorthMarker(class_332 context, class_327 font, float cx, int y0) {
        int ny = y0 + 4;
        context.method_25300(font, "N", Math.round(cx), ny, GOLD);
    }

    /** Player arrow at the centre, rotated to the player's yaw. */
    private void renderPlayerArrow(class_332 context, class_746 player, float cx, float cy,
            class_9779 tickCounter) {
        float yaw = player.method_5705(tickCounter.method_60637(false));
        Matrix3x2fStack matrices = context.method_51448();
        // Push and pop keep the arrow's rotation from reaching the scale label drawn afterwards.
        matrices.pushMatrix();
        matrices.translate(cx, cy);
        // A yaw of 180 leaves the arrow texture unrotated. The texture is drawn at -8,-8, so it
        // spins about its own centre.
        matrices.rotate((float) Math.toRadians(yaw - 180.0F));
        context.method_25290(class_10799.field_56883, ARROW, -8, -8, 0, 0, 16, 16, 16, 16);
        matrices.popMatrix();
    }

    /** Cream scale label at the bottom of the ring: "1:8" = blocks per minimap texel. */
    private void renderScale(class_332 context, class_327 font, float cx, int y0) {
        String scale = "1:" + state.getBlocksPerTexel();
        context.method_25300(font, scale, Math.round(cx), y0 + RING_SIZE - 4, CREAM);
    }

    private void ensureTexture(class_310 client) {
        if (texture == null) {
            // The texture is MinimapState.SIZE square. The draw at the map position passes
            // MAP_SIZE as the texture size, so the two must stay equal (both 128).
            texture = new class_1043("evravo_minimap", MinimapState.SIZE, MinimapState.SIZE, true);
            client.method_1531().method_4616(textureId, texture);
        }
    }

    /** Copies the ARGB backing (circle-masked) into the GPU texture. */
    private void uploadTexture() {
        class_1011 pixels = texture.method_4525();
        int[] argb = state.getArgb();
        for (int z = 0; z < MinimapState.SIZE; z++) {
            for (int x = 0; x < MinimapState.SIZE; x++) {
                int index = z * MinimapState.SIZE + x;
                // Texels outside the circle are written fully transparent, which is what masks the
                // square texture to a circle; the ring drawn later hides the edge.
                pixels.method_61941(x, z, CIRCLE_MASK[index] ? argb[index] : 0);
            }
        }
        texture.method_4524();
    }

    /** Circular mask matching the ring's map aperture. */
    private static final boolean[] CIRCLE_MASK = buildCircleMask();

    private static boolean[] buildCircleMask() {
        boolean[] mask = new boolean[MinimapState.SIZE * MinimapState.SIZE];
        // The centre is 63.5 for 128 texels, so the mask is symmetric. A radius of 60 leaves about
        // 4 transparent texels at each edge.
        final double centre = (MinimapState.SIZE - 1) / 2.0;
        final double radiusSq = MAP_RADIUS * MAP_RADIUS;
        for (int z = 0; z < MinimapState.SIZE; z++) {
            for (int x = 0; x < MinimapState.SIZE; x++) {
                double dx = x - centre;
                double dz = z - centre;
                mask[z * MinimapState.SIZE + x] = dx * dx + dz * dz <= radiusSq;
            }
        }
        return mask;
    }

    private static class_2960 texture(String path) {
        return class_2960.method_60655("evravo", "textures/gui/" + path + ".png");
    }

}
