package com.evravo.rpgui.world.structure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Places blocks for a blueprint, in coordinates relative to the structure's origin.
 * <p>
 * Every box and range is inclusive at both ends. All rolls come from the site's one seeded random,
 * drawn in call order.
 */
public final class StructureBuilder {

    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    private final class_3218 world;
    private final class_2338 origin;
    private final Random random;

    public StructureBuilder(class_3218 world, class_2338 origin, Random random) {
        this.world = world;
        this.origin = origin;
        this.random = random;
    }

    /** The site's seeded random, shared by every roll of the blueprint. */
    public Random random() {
        return random;
    }

    /** True with the given probability, e.g. 0.25 passes one time in four. */
    public boolean chance(double probability) {
        return random.nextDouble() < probability;
    }

    /** Places one block. */
    public void set(int x, int y, int z, class_2680 state) {
        world.method_8501(at(x, y, z), state);
    }

    /** Fills a box, drawing each block from the palette. */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Palette palette) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    set(x, y, z, palette.next(random));
                }
            }
        }
    }

    /** Fills a box with one block state. */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    set(x, y, z, state);
                }
            }
        }
    }

    /** Fills a box with air. */
    public void clear(int x1, int y1, int z1, int x2, int y2, int z2) {
        fill(x1, y1, z1, x2, y2, z2, AIR);
    }

    /** The four sides of a box at every height; the inside is left as it is. */
    public void walls(int x1, int y1, int z1, int x2, int y2, int z2, Palette palette) {
        int minX = Math.min(x1, x2);
        int maxX = Math.max(x1, x2);
        int minZ = Math.min(z1, z2);
        int maxZ = Math.max(z1, z2);
        for (int x = minX; x <= maxX; x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    if (x == minX || x == maxX || z == minZ || z == maxZ) {
                        set(x, y, z, palette.next(random));
                    }
                }
            }
        }
    }

    /**
     * Props the footprint up from below: each column is filled down from {@code top} for at most
     * {@code depth} blocks, stopping at the first block that is neither air nor fluid.
     */
    public void footing(int x1, int z1, int x2, int z2, int top, int depth, Palette palette) {
        // Solid ground ends the column, so footing only fills the gaps under a floor where the
        // terrain falls away. depth 6 from top -1 reaches y -6 at most.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                for (int y = top; y > top - depth; y--) {
                    class_2680 existing = world.method_8320(at(x, y, z));
                    if (!existing.method_26215() && existing.method_26227().method_15769()) {
                        break;
                    }
                    set(x, y, z, palette.next(random));
                }
            }
        }
    }

    /** A flat disc at one height: every cell whose centre is within {@code radius} of (cx, cz). */
    public void disc(int cx, int y, int cz, double radius, Palette palette) {
        int reach = (int) Math.floor(radius);
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dz = -reach; dz <= reach; dz++) {
                if (dx * dx + dz * dz <= radius * radius) {
                    set(cx + dx, y, cz + dz, palette.next(random));
                }
            }
        }
    }

    /**
     * The one-block rim of the matching {@link #disc}: cells more than {@code radius - 1} and at
     * most {@code radius} from (cx, cz).
     */
    public void ring(int cx, int y, int cz, double radius, Palette palette) {
        // At 3.4 the rim takes distances 2.4 < d <= 3.4, so (cx, cz + 3) is in it and a cell 4.24
        // out is not.
        int reach = (int) Math.floor(radius);
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dz = -reach; dz <= reach; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance <= radius && distance > radius - 1.0) {
                    set(cx + dx, y, cz + dz, palette.next(random));
                }
            }
        }
    }

    /** A one-block column at (x, z) from {@code bottom} up to {@code top}. */
    public void pillar(int x, int z, int bottom, int top, Palette palette) {
        for (int y = bottom; y <= top; y++) {
            set(x, y, z, palette.next(random));
        }
    }

    /** Strews blocks over one layer: each empty cell of the area takes a block with the given chance. */
    public void scatter(int x1, int z1, int x2, int z2, int y, double probability, Palette palette) {
        // The roll is made for every cell before the air check, so the number of rolls does not
        // depend on what already stands there. Occupied cells (walls, chests, props) are skipped.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                if (chance(probability) && world.method_8320(at(x, y, z)).method_26215()) {
                    set(x, y, z, palette.next(random));
                }
            }
        }
    }

    /** Weathers a box: each cell is knocked out to air with the given chance. */
    public void ruin(int x1, int y1, int z1, int x2, int y2, int z2, double probability) {
        // Every cell is rolled, whatever stands in it, so anything inside the box can be lost.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    if (chance(probability)) {
                        set(x, y, z, AIR);
                    }
                }
            }
        }
    }

    /** Places a chest and stocks it with a fresh roll of the tier's loot. */
    public void chest(int x, int y, int z, class_2680 state, StructureLoot.Tier tier) {
        set(x, y, z, state);
        // The loot is rolled even if no inventory appears, so later rolls stay the same.
        List<StructureLoot.Entry> loot = StructureLoot.roll(tier, random);
        class_2586 blockEntity = world.method_8321(at(x, y, z));
        if (!(blockEntity instanceof class_1263 inventory)) {
            return;
        }
        // Each entry takes its own random slot. Entries past the chest's size are dropped.
        List<Integer> slots = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            slots.add(slot);
        }
        Collections.shuffle(slots, random);
        for (int i = 0; i < loot.size() && i < slots.size(); i++) {
            StructureLoot.Entry entry = loot.get(i);
            inventory.method_5447(slots.get(i), new class_1799(entry.item(), entry.count()));
        }
    }

    private class_2338 at(int x, int y, int z) {
        return origin.method_10069(x, y, z);
    }
}
