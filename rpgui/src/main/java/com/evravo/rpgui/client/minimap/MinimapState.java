package com.evravo.rpgui.client.minimap;

import java.util.Arrays;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Model behind the minimap: a 128x128 grid of terrain shades the HUD uploads
 * to a texture, with a detail level that trades coverage for per-texel
 * resolution.
 * <p>
 * Each texel samples the topmost non-air block at its centre; water is
 * darkened by its depth, land is modulated by a hillshade from the
 * neighbouring heights.
 * <p>
 * Detail levels step blocks-per-texel through {@code 1, 2, 4, 8}; changing
 * the zoom resets the grid. Following the player scrolls the grid and
 * re-samples only the newly exposed strip.
 */
public final class MinimapState {

    public static final int SIZE = 128;

    /** Blocks per texel for each detail level; index 0 is the most zoomed. */
    private static final int[] SCALES = { 1, 2, 4, 8 };

    private static final int BACKGROUND = 0xFF14181E;  // unloaded or empty column
    private static final int UNSAMPLED_FILL = 0xFF0C0F13;
    /**
     * Block heights never reach Integer.MIN_VALUE, so it cannot collide with a real sample.
     */
    private static final int UNKNOWN_HEIGHT = Integer.MIN_VALUE;

    /** New-texel sample budget per tick. */
    private static final int FILL_BUDGET = 3072;

    /** Columns of already-sampled texels re-read per tick. */
    private static final int REFRESH_COLUMNS = 2;

    /** Grid texels ordered centre-outward — exploration fills around the player. */
    private static final int[] CENTER_OUT = buildCenterOutOrder();

    private final int[] baseRgb = new int[SIZE * SIZE];
    private final int[] heights = new int[SIZE * SIZE];
    private final int[] waterDepths = new int[SIZE * SIZE];
    private final boolean[] sampled = new boolean[SIZE * SIZE];
    private final int[] argb = new int[SIZE * SIZE];

    private class_638 world;
    private int zoomIndex; // index into SCALES
    private int originX;
    private int originZ;
    private boolean initialized;
    private int refreshCursor;
    private boolean dirty = true;

    public MinimapState() {
        reset();
    }

    /** Packed 0xAARRGGBB texels, row-major from the top-left of the view. */
    public int[] getArgb() {
        return argb;
    }

    /** @return {@code true} (once) when the texture needs re-uploading. */
    public boolean consumeDirty() {
        boolean wasDirty = dirty;
        dirty = false;
        return wasDirty;
    }

    /** Blocks represented by one texel at the current detail level. */
    public int getBlocksPerTexel() {
        return scale();
    }

    /** Zooms in (step down the detail ladder) and resets the grid. */
    public void zoomIn() {
        // At either end of the ladder the zoom calls do nothing and the grid is not reset.
        if (zoomIndex > 0) {
            zoomIndex--;
            reset();
        }
    }

    /** Zooms out (step up the detail ladder) and resets the grid. */
    public void zoomOut() {
        if (zoomIndex < SCALES.length - 1) {
            zoomIndex++;
            reset();
        }
    }

    private int scale() {
        return SCALES[zoomIndex];
    }

    /**
     * Only sampled and argb are cleared. The other grids are read only where sampled is true.
     * Clearing initialized makes the next tick snap the origin without shifting.
     */
    private void reset() {
        Arrays.fill(sampled, false);
        Arrays.fill(argb, UNSAMPLED_FILL);
        initialized = false;
        refreshCursor = 0;
        dirty = true;
    }

    /**
     * Advances the map by one client tick: follow the player, reveal the
     * visible area within budget, and slowly re-sample sampled columns.
     *
     * @param client source for player position and the level
     */
    public void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_638 currentWorld = client.field_1687;
        if (player == null || currentWorld == null) {
            return;
        }
        // A new world gets a fresh grid, because old samples belong to the previous level.
        if (currentWorld != world) {
            world = currentWorld;
            reset();
        }
        final int scale = scale();
        // Snap the origin to the scale grid so block -> texel mapping is
        // stable while following (the world doesn't slide under the view).
        int targetOriginX = Math.floorDiv(player.method_31477(), scale) * scale - (SIZE / 2) * scale;
        int targetOriginZ = Math.floorDiv(player.method_31479(), scale) * scale - (SIZE / 2) * scale;
        if (!initialized) {
            originX = targetOriginX;
            originZ = targetOriginZ;
            initialized = true;
        } else if (targetOriginX != originX || targetOriginZ != originZ) {
            // Both origins are multiples of scale, so this division is exact.
            shift((targetOriginX - originX) / scale, (targetOriginZ - originZ) / scale);
            originX = targetOriginX;
            originZ = targetOriginZ;
        }

        int budget = FILL_BUDGET;
        // New (unsampled) area first, centre outward.
        for (int idx : CENTER_OUT) {
            if (budget <= 0) {
                break;
            }
            if (!sampled[idx]) {
                sampleTexel(world, idx % SIZE, idx / SIZE);
                budget--;
            }
        }
        // Slowly re-sample already-sampled columns to pick up world changes.
        for (int column = 0; column < REFRESH_COLUMNS; column++) {
            for (int z = 0; z < SIZE; z++) {
                // Only texels that are already sampled are refreshed; unsampled ones are left to
                // the centre-out fill.
                if (sampled[z * SIZE + refreshCursor]) {
                    sampleTexel(world, refreshCursor, z);
                }
            }
            refreshCursor = (refreshCursor + 1) % SIZE;
        }
    }

    /** Scrolls all grids by {@code (dx, dz)} texels and marks the strip unsampled. */
    private void shift(int dx, int dz) {
        // A jump of a full width or more keeps nothing, so the grid is rebuilt from scratch.
        if (Math.abs(dx) >= SIZE || Math.abs(dz) >= SIZE) {
            reset();
            return;
        }
        // Vacated rows and columns of the int grids keep stale values. This is harmless because
        // sampled is false there and computeShade checks sampled first.
        shiftGrid(baseRgb, dx, dz);
        shiftGrid(heights, dx, dz);
        shiftGrid(waterDepths, dx, dz);
        shiftGrid(sampled, dx, dz);
        // Invalidate the exposed strip.
        if (dx != 0) {
            int xFrom = dx > 0 ? SIZE - dx : 0;
            int xTo = dx > 0 ? SIZE : -dx;
            for (int z = 0; z < SIZE; z++) {
                for (int x = xFrom; x < xTo; x++) {
                    sampled[z * SIZE + x] = false;
                }
            }
        }
        if (dz != 0) {
            int zFrom = dz > 0 ? SIZE - dz : 0;
            int zTo = dz > 0 ? SIZE : -dz;
            for (int z = zFrom; z < zTo; z++) {
                for (int x = 0; x < SIZE; x++) {
                    sampled[z * SIZE + x] = false;
                }
            }
        }
        // Shading depends on post-shift neighbours: recompute whole view.
        for (int z = 0; z < SIZE; z++) {
            for (int x = 0; x < SIZE; x++) {
                argb[z * SIZE + x] = computeShade(x, z);
            }
        }
        dirty = true;
    }

    private static void shiftGrid(int[] arr, int dx, int dz) {
        // Rows by dz, then columns by dx (processing direction avoids overlap aliasing).
        if (dz > 0) {
            for (int z = 0; z < SIZE - dz; z++) {
                System.arraycopy(arr, (z + dz) * SIZE, arr, z * SIZE, SIZE);
            }
        } else if (dz < 0) {
            for (int z = SIZE - 1; z >= -dz; z--) {
                System.arraycopy(arr, (z + dz) * SIZE, arr, z * SIZE, SIZE);
            }
        }
        if (dx > 0) {
            for (int z = 0; z < SIZE; z++) {
                System.arraycopy(arr, z * SIZE + dx, arr, z * SIZE, SIZE - dx);
            }
        } else if (dx < 0) {
            for (int z = 0; z < SIZE; z++) {
                System.arraycopy(arr, z * SIZE, arr, z * SIZE - dx, SIZE + dx);
            }
        }
    }

    private static void shiftGrid(boolean[] arr, int dx, int dz) {
        boolean[] copy = arr.clone();
        for (int z = 0; z < SIZE; z++) {
            for (int x = 0; x < SIZE; x++) {
                int sx = x + dx;
                int sz = z + dz;
                arr[z * SIZE + x] = sx >= 0 && sx < SIZE && sz >= 0 && sz < SIZE
                        && copy[sz * SIZE + sx];
            }
        }
    }

    /** Samples one block for the texel and re-shades it and its east and south neighbours. */
    private void sampleTexel(class_638 world, int x, int z) {
        final int scale = scale();
        // Each texel samples the block at the centre of its square; at 1:8 that is origin + x*8 +
        // 4, and at 1:1 the block itself.
        int wx = originX + x * scale + scale / 2;
        int wz = originZ + z * scale + scale / 2;
        int idx = z * SIZE + x;
        int base = 0x14181E;
        int height = UNKNOWN_HEIGHT;
        int depth = 0;

        // >> 4 gives the chunk coordinate and floors negatives (-1 >> 4 is -1).
        if (world.method_8393(wx >> 4, wz >> 4)) {
            int y = Math.min(world.method_8624(
                    class_2902.class_2903.field_13202, wx, wz) - 1, world.method_31600());
            class_2338.class_2339 pos = new class_2338.class_2339(wx, y, wz);
            class_2680 state = world.method_8320(pos);
            // Descends through air down to the world bottom. A column that is air all the way
            // keeps the background colour and UNKNOWN_HEIGHT.
            while (y > world.method_31607() && state.method_26215()) {
                state = world.method_8320(pos.method_10103(wx, --y, wz));
            }
            if (!state.method_26215()) {
                // pos has followed y down, so the colour is read at the block that was found.
                base = state.method_26205(world, pos).field_16011;
                height = y;
                // For a fluid, height stays at the surface and depth counts fluid blocks: surface
                // 62 with fluid down to 58 stops at y = 57, giving depth 5.
                if (!state.method_26227().method_15769()) {
                    int surfaceY = y;
                    while (y > world.method_31607()
                            && !world.method_8320(pos.method_10103(wx, --y, wz))
                                    .method_26227().method_15769()) {
                        // descend to the seabed
                    }
                    height = surfaceY;
                    depth = surfaceY - y;
                }
            }
        }

        baseRgb[idx] = base;
        heights[idx] = height;
        waterDepths[idx] = depth;
        sampled[idx] = true;

        // Shade self and the east and south neighbours (whose hillshade reads us).
        int shade = computeShade(x, z);
        // dirty is raised only when a colour actually changes, which avoids needless uploads.
        if (argb[idx] != shade) {
            argb[idx] = shade;
            dirty = true;
        }
        if (x + 1 < SIZE) {
            int east = computeShade(x + 1, z);
            if (argb[idx + 1] != east) {
                argb[idx + 1] = east;
                dirty = true;
            }
        }
        if (z + 1 < SIZE) {
            int south = computeShade(x, z + 1);
            if (argb[idx + SIZE] != south) {
                argb[idx + SIZE] = south;
                dirty = true;
            }
        }
    }

    private int computeShade(int x, int z) {
        int idx = z * SIZE + x;
        if (!sampled[idx]) {
            return UNSAMPLED_FILL;
        }
        int base = baseRgb[idx];
        int height = heights[idx];
        if (height == UNKNOWN_HEIGHT) {
            return BACKGROUND;
        }
        double shade;
        int depth = waterDepths[idx];
        // Depth 10 gives 1 - 0.5 * 0.45 = 0.775.
        if (depth > 0) {
            // Water darkens with depth, by up to 45% at 20 blocks.
            shade = 1.0 - (Math.min(depth, 20) / 20.0) * 0.45;
        } else {
            // Land: hillshade from the height difference to the west and
            // north neighbours, clamped. Water-covered neighbours are
            // excluded so coasts don't shade as cliffs.
            double slope = 0.0;
            int samples = 0;
            if (x > 0 && sampled[idx - 1]
                    && heights[idx - 1] != UNKNOWN_HEIGHT && waterDepths[idx - 1] == 0) {
                slope += height - heights[idx - 1];
                samples++;
            }
            if (z > 0 && sampled[idx - SIZE]
                    && heights[idx - SIZE] != UNKNOWN_HEIGHT && waterDepths[idx - SIZE] == 0) {
                slope += height - heights[idx - SIZE];
                samples++;
            }
            if (samples > 0) {
                slope /= samples;
            }
            // Slope is clamped to ±4 blocks, at 0.10 per block; a slope of 2 gives 1.2, and 3 or
            // more reaches the 1.30 cap.
            shade = 1.0 + Math.max(-4.0, Math.min(4.0, slope)) * 0.10;
            shade = Math.max(0.55, Math.min(1.30, shade));
        }
        // A shade up to 1.30 can push a channel past 255 (230 * 1.3 = 299), hence the clamp.
        int r = clampChannel((int) Math.round(((base >> 16) & 0xFF) * shade));
        int g = clampChannel((int) Math.round(((base >> 8) & 0xFF) * shade));
        int b = clampChannel((int) Math.round((base & 0xFF) * shade));
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int clampChannel(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    private static int[] buildCenterOutOrder() {
        // Integer[] is used so that a comparator can be applied. That object sort is stable, so
        // texels at equal distance keep row-major order. The largest key, 64² + 64² = 8192, cannot
        // overflow.
        Integer[] order = new Integer[SIZE * SIZE];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> {
            int ax = a % SIZE - SIZE / 2;
            int az = a / SIZE - SIZE / 2;
            int bx = b % SIZE - SIZE / 2;
            int bz = b / SIZE - SIZE / 2;
            return Integer.compare(ax * ax + az * az, bx * bx + bz * bz);
        });
        int[] result = new int[order.length];
        for (int i = 0; i < order.length; i++) {
            result[i] = order[i];
        }
        return result;
    }
}
