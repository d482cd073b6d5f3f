package com.evravo.rpgui.world.structure;

import com.evravo.rpgui.content.ModContent;
import com.evravo.rpgui.rpg.boss.BossType;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2760;
import net.minecraft.class_2771;

/**
 * Procedural layouts for the landmark structures and the boss arenas, laid block by block
 * through a {@link StructureBuilder} with palettes, weathering and loot-tier bindings.
 *
 * <p>Every method draws only from the {@link StructureBuilder} it is handed.
 */
public final class StructureBlueprints
{
    private StructureBlueprints()
    {
    }

    /* ---- props ----------------------------------------------------------- */

    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 CAMPFIRE = class_2246.field_17350.method_9564();
    private static final class_2680 COBWEB = class_2246.field_10343.method_9564();
    private static final class_2680 IRON_BARS = class_2246.field_10576.method_9564();
    private static final class_2680 CHAIN = class_2246.field_23985.method_9564();
    private static final class_2680 STONE_WALL = class_2246.field_10252.method_9564();
    private static final class_2680 DEEPSLATE_WALL = class_2246.field_28903.method_9564();
    private static final class_2680 BLACKSTONE_WALL = class_2246.field_23879.method_9564();
    private static final class_2680 CHISELED = class_2246.field_10552.method_9564();
    private static final class_2680 CANDLE = class_2246.field_27099.method_9564()
            .method_11657(class_2741.field_12548, true);
    private static final class_2680 HANGING_LANTERN = class_2246.field_16541.method_9564()
            .method_11657(class_2741.field_16561, true);
    private static final class_2680 HANGING_SOUL_LANTERN = class_2246.field_22110.method_9564()
            .method_11657(class_2741.field_16561, true);
    private static final class_2680 SOUL_LANTERN = class_2246.field_22110.method_9564();
    private static final class_2680 TOP_SLAB = class_2246.field_10131.method_9564()
            .method_11657(class_2741.field_12485, class_2771.field_12679);

    private static class_2680 chest(class_2350 facing)
    {
        return class_2246.field_10034.method_9564()
                .method_11657(class_2741.field_12481, facing);
    }

    private static class_2680 ladder(class_2350 facing)
    {
        return class_2246.field_9983.method_9564()
                .method_11657(class_2741.field_12481, facing);
    }

    private static class_2680 stairs(class_2248 block, class_2350 facing)
    {
        return block.method_9564().method_11657(class_2741.field_12481, facing);
    }

    private static class_2680 upsideDownStairs(class_2248 block, class_2350 facing)
    {
        return block.method_9564().method_11657(class_2741.field_12481, facing)
                .method_11657(class_2741.field_12518, class_2760.field_12619);
    }

    private static class_2680 skull(int rotation)
    {
        return class_2246.field_10481.method_9564()
                .method_11657(class_2741.field_12532, rotation);
    }

    /* ---- wayside shrine -------------------------------------------------- */

    /** A walled stone ring around a campfire, four weathered posts and a strongbox. */
    public static void waysideShrine(StructureBuilder b)
    {
        // The cleared box reaches y=7, which covers the tallest post prop: a top of 4, a chain at
        // 5 and a lantern at 6.
        int ceiling = 1 + 6;
        b.clear(4, 1, 4, 12, ceiling, 12);
        b.disc(8, 0, 8, 3.4, Palette.FIELD_STONE);
        b.footing(6, 6, 10, 10, -1, 6, Palette.FIELD_STONE);

        b.ring(8, 1, 8, 3.4, Palette.solid(STONE_WALL));
        // This cuts a three-wide gap through the ring on the high-z side, at z 11 to 12. The chest
        // below takes the middle cell, leaving x=7 and x=9 open.
        b.fill(7, 1, 11, 9, 1, 12, AIR);
        b.set(8, 1, 8, CAMPFIRE);

        // Each post sits about 4.24 from the centre (sqrt(3² + 3²)), just outside the 3.4 ring.
        int[][] posts = {{5, 5}, {11, 5}, {5, 11}, {11, 11}};
        for (int i = 0; i < posts.length; i++) {
            // top is 2 to 4. Rolls are drawn from b.random() in a fixed order, so adding or moving
            // a roll changes every later placement for the same seed.
            int top = 2 + b.random().nextInt(3);
            b.pillar(posts[i][0], posts[i][1], 1, top, Palette.WEATHERED_STONE_BRICK);
            if (b.chance(0.55)) {
                b.set(posts[i][0], top + 1, posts[i][1], STONE_WALL);
            }
            // When both rolls pass, the chain takes top + 1 in place of the wall post.
            if (b.chance(0.5)) {
                b.set(posts[i][0], top + 1, posts[i][1], CHAIN);
                b.set(posts[i][0], top + 2, posts[i][1], HANGING_LANTERN);
            }
        }

        b.chest(8, 1, 11, chest(class_2350.field_11035), StructureLoot.Tier.WAYSIDE);
        b.scatter(4, 4, 12, 12, 1, 0.07, Palette.RUBBLE);
    }

    /* ---- roadside watchtower --------------------------------------------- */

    /**
     * A square stone tower climbed by an inner ladder, with barred windows on each face and a
     * crenellated top worn down by weathering.
     */
    public static void watchtower(StructureBuilder b)
    {
        b.clear(4, 1, 4, 12, 20, 12);
        b.footing(5, 5, 11, 11, 0, 10, Palette.FIELD_STONE);
        b.fill(5, 0, 5, 11, 0, 11, Palette.WEATHERED_STONE_BRICK);
        // height is 14 to 16. The floors at 5 and 10 and the windows up to 12 stay below it for
        // every roll, so the guards below only act if these ranges change.
        int height = 14 + b.random().nextInt(3);
        b.walls(5, 1, 5, 11, height, 11, Palette.WEATHERED_STONE_BRICK);
        b.clear(6, 1, 6, 10, height, 10);

        // A doorway into the tower.
        b.fill(8, 1, 5, 8, 2, 5, AIR);

        // Floors at y=5 and y=10, each with a gap left for the ladder column.
        for (int y : new int[] {5, 10}) {
            if (y < height - 1) {
                b.fill(6, y, 6, 10, y, 10, Palette.WEATHERED_STONE_BRICK);
                b.set(6, y, 6, AIR);
            }
        }
        // The ladder runs from y=1 to height - 1 and also fills the floor gaps at (6, 5, 6) and
        // (6, 10, 6).
        for (int y = 1; y < height; y++) {
            b.set(6, y, 6, ladder(class_2350.field_11034));
        }

        // Barred windows on each face.
        for (int y : new int[] {3, 8, 12}) {
            if (y >= height) {
                continue;
            }
            b.set(5, y, 8, IRON_BARS);
            b.set(11, y, 8, IRON_BARS);
            b.set(8, y, 5, IRON_BARS);
            b.set(8, y, 11, IRON_BARS);
        }

        // Crenellation along the rim.
        for (int x = 5; x <= 11; x++) {
            for (int z = 5; z <= 11; z++) {
                boolean rim = (x == 5) || (x == 11) || (z == 5) || (z == 11);
                // Every rim cell with even x + z gets a merlon. All four corners are even (5+5=10,
                // 5+11=16, 11+11=22), so each corner carries one, with gaps alternating between.
                if (rim && ((x + z) % 2 == 0)) {
                    b.set(x, height + 1, z, STONE_WALL);
                }
            }
        }
        // The lantern and the chest both rest on the y=10 floor.
        b.set(8, 11, 6, SOUL_LANTERN);

        b.chest(9, 11, 9, chest(class_2350.field_11035), StructureLoot.Tier.TOWER);

        // Weather the top courses.
        b.ruin(5, height - 3, 5, 11, height + 1, 11, 0.34);
        b.scatter(3, 3, 13, 13, 1, 0.06, Palette.RUBBLE);
    }

    /* ---- ruined chapel --------------------------------------------------- */

    /**
     * A collapsed nave: rows of pillars under broken vaulting, a candlelit altar at the apse,
     * and cobwebs where the roof fell through.
     */
    public static void ruinedChapel(StructureBuilder b)
    {
        b.clear(1, 1, 3, 14, 12, 13);
        b.fill(2, 0, 4, 13, 0, 12, Palette.WEATHERED_STONE_BRICK);
        b.footing(2, 4, 13, 12, -1, 8, Palette.FIELD_STONE);

        // Outer walls with an entrance gap.
        b.walls(2, 1, 4, 13, 6, 12, Palette.WEATHERED_STONE_BRICK);
        // The entrance goes through the x=2 wall at z 7 to 9, three blocks high.
        b.fill(2, 1, 7, 2, 3, 9, AIR);

        // Two rows of pillars carrying a vault that has given way in places.
        for (int x = 4; x <= 11; x += 3) {
            // x takes 4, 7 and 10. The inverted stairs at y=5 flank each pillar top on both z
            // sides.
            for (int z : new int[] {6, 10}) {
                b.pillar(x, z, 1, 5, Palette.WEATHERED_STONE_BRICK);
                b.set(x, 6, z, STONE_WALL);
                b.set(x, 5, z - 1, upsideDownStairs(class_2246.field_10392, class_2350.field_11043));
                b.set(x, 5, z + 1, upsideDownStairs(class_2246.field_10392, class_2350.field_11035));
            }
        }

        // The apse and altar.
        b.fill(11, 1, 7, 12, 1, 9, Palette.solid(CHISELED));
        // The slab course sits on the chiseled base, so the candles and the chest stand at y=3.
        b.fill(11, 2, 7, 12, 2, 9, Palette.solid(TOP_SLAB));
        b.set(11, 3, 7, CANDLE);
        b.set(11, 3, 9, CANDLE);

        b.chest(12, 3, 8, chest(class_2350.field_11039), StructureLoot.Tier.CHAPEL);

        // Fourteen tries at 50% give about seven webs, at x 3..12, z 5..11 and y=5. A repeated
        // cell just gets placed again.
        for (int i = 0; i < 14; i++) {
            int x = 3 + b.random().nextInt(10);
            int z = 5 + b.random().nextInt(7);
            if (b.chance(0.5)) {
                b.set(x, 5, z, COBWEB);
            }
        }
        // The ruin band spans y 4 to 6, the vault course and the wall top.
        b.ruin(2, 4, 4, 13, 6, 12, 0.42);
        b.scatter(3, 5, 12, 11, 1, 0.16, Palette.RUBBLE);
    }

    /* ---- catacomb -------------------------------------------------------- */

    private static final int CRYPT_STEPS = 15;
    /**
     * That is -16, while the last stair (step 15) sits at y=-15.
     */
    private static final int CRYPT_FLOOR_Y = -CRYPT_STEPS - 1; // one course below the last stair

    /**
     * A surface mausoleum over a shaft with a stair wound down it to a burial chamber.
     */
    public static void catacomb(StructureBuilder b)
    {
        // Stair cells circling the shaft's central core, one per course.
        final int[][] spiral = {{8, 10}, {7, 10}, {6, 10}, {6, 9}, {6, 8}, {6, 7}, {6, 6},
                {7, 6}, {8, 6}, {9, 6}, {10, 6}, {10, 7}, {10, 8}, {10, 9}, {10, 10}, {9, 10}};

        // Surface mausoleum: slab roof, a doorway and a soul lantern either side of it.
        b.clear(4, 1, 4, 12, 9, 12);
        b.walls(5, 1, 5, 11, 4, 11, Palette.WEATHERED_STONE_BRICK);
        b.fill(5, 5, 5, 11, 5, 11, Palette.solid(TOP_SLAB));
        b.fill(8, 1, 11, 8, 2, 11, AIR);
        b.set(7, 3, 11, SOUL_LANTERN);
        b.set(9, 3, 11, SOUL_LANTERN);

        // The shaft: a hollow ring around a solid core, with the stair wound down it.
        b.walls(5, -15, 5, 11, 0, 11, Palette.CRYPT_STONE);
        b.clear(6, -15, 6, 10, 0, 10);
        b.fill(7, -15, 7, 9, 0, 9, Palette.CRYPT_STONE);

        // The burial chamber at the foot of the shaft.
        int chamberFloor = CRYPT_FLOOR_Y;
        int chamberTop = -10;
        b.fill(2, chamberFloor, 2, 13, chamberFloor, 13, Palette.CRYPT_STONE);
        b.fill(2, chamberTop, 2, 13, chamberTop, 13, Palette.CRYPT_STONE);
        b.walls(2, chamberFloor + 1, 2, 13, chamberTop - 1, 13, Palette.CRYPT_STONE);
        b.clear(3, chamberFloor + 1, 3, 12, chamberTop - 1, 12);
        b.clear(6, chamberTop, 6, 10, chamberTop, 10);
        b.fill(7, chamberTop, 7, 9, chamberTop, 9, Palette.CRYPT_STONE);

        // Skull-topped plinths along both walls; soul lanterns hang from the ceiling.
        for (int x = 4; x <= 11; x += 3) {
            // The plinths stand at x 4, 7 and 10, against the walls at z=2 and z=13.
            for (int z : new int[] {3, 12}) {
                b.set(x, chamberFloor + 1, z, class_2246.field_10166.method_9564()
                        .method_11657(class_2741.field_12496, class_2350.class_2351.field_11048));
                // nextInt(16) gives a rotation from 0 to 15.
                b.set(x, chamberFloor + 2, z, skull(b.random().nextInt(16)));
                b.set(x, chamberFloor + 3, z, DEEPSLATE_WALL);
            }
        }
        for (int[] p : new int[][] {{4, 4}, {11, 4}, {4, 11}, {11, 11}}) {
            // The chain hangs at -11, just under the ceiling, with the lantern below it at -12.
            b.set(p[0], chamberTop - 1, p[1], CHAIN);
            b.set(p[0], chamberTop - 2, p[1], HANGING_SOUL_LANTERN);
        }
        b.chest(4, chamberFloor + 1, 8, chest(class_2350.field_11034), StructureLoot.Tier.CRYPT);
        b.chest(11, chamberFloor + 1, 8, chest(class_2350.field_11039), StructureLoot.Tier.CRYPT);
        b.scatter(3, 3, 12, 12, chamberFloor + 1, 0.10, Palette.OSSUARY);
        for (int i = 0; i < 20; i++) {
            b.set(3 + b.random().nextInt(10), chamberTop - 1, 3 + b.random().nextInt(10), COBWEB);
        }
        // The stair is laid last, so the chamber shell does not overwrite its lower steps.
        for (int step = 0; step <= CRYPT_STEPS; step++) {
            // Step 0 lands at (8, 0, 10), right inside the doorway cut at (8, 1..2, 11).
            int[] c = spiral[step % spiral.length];
            b.set(c[0], -step, c[1], Palette.CRYPT_STONE.next(b.random()));
            // This clears three blocks above each step as headroom.
            b.clear(c[0], -step + 1, c[1], c[0], -step + 3, c[1]);
        }
    }

    /* ---- moonlight obelisk ----------------------------------------------- */

    public static void obelisk(StructureBuilder b)
    {
        b.clear(2, 1, 2, 14, 24, 14);
        // The base is in tiers: a 5.4 disc at y=0, a 3.6 disc at y=1 and a wall ring at y=2.
        b.disc(8, 0, 8, 5.4, Palette.MONOLITH);
        b.disc(8, 1, 8, 3.6, Palette.MONOLITH);
        b.footing(5, 5, 11, 11, -1, 8, Palette.MONOLITH);
        b.ring(8, 2, 8, 5.4, Palette.solid(BLACKSTONE_WALL));

        // The tapered monolith.
        b.fill(7, 2, 7, 9, 13, 9, Palette.MONOLITH);
        // The spire runs from 14 to 19 and its cap sits at 20, inside the cleared height of 24.
        b.fill(8, 14, 8, 8, 19, 8, Palette.MONOLITH);
        b.set(8, 20, 8, class_2246.field_23880.method_9564());
        for (int y : new int[] {6, 7}) {
            // These blocks stand one out from each face of the 3×3 shaft (7..9) at y 6 and 7.
            b.set(6, y, 8, class_2246.field_22423.method_9564());
            b.set(10, y, 8, class_2246.field_22423.method_9564());
            b.set(8, y, 6, class_2246.field_22423.method_9564());
            b.set(8, y, 10, class_2246.field_22423.method_9564());
        }
        b.set(8, 11, 8, class_2246.field_27159.method_9564());
        for (int[] p : new int[][] {{4, 8}, {12, 8}, {8, 4}, {8, 12}}) {
            // Each post sits 4 from the centre and tops out at 3 or 4.
            b.pillar(p[0], p[1], 1, 3 + b.random().nextInt(2), Palette.MONOLITH);
        }

        // A sealed vault below, reached by a ladder from the surface.
        int vaultFloor = -6;
        b.fill(3, vaultFloor, 6, 11, vaultFloor, 10, Palette.MONOLITH);
        b.fill(3, vaultFloor + 4, 6, 11, vaultFloor + 4, 10, Palette.MONOLITH);
        b.walls(3, vaultFloor + 1, 6, 11, vaultFloor + 3, 10, Palette.MONOLITH);
        b.clear(4, vaultFloor + 1, 7, 10, vaultFloor + 3, 9);
        // The access shaft at (4, 7) runs from the roof up to y=0. x=4 lies outside the footing
        // (5..11) and outside the 3.6 disc (distance about 4.12).
        b.clear(4, vaultFloor + 4, 7, 4, 0, 7);
        // The ladder covers y 0 down to -5, the whole drop to the vault floor.
        for (int y = 0; y >= vaultFloor + 1; y--) {
            b.set(4, y, 7, ladder(class_2350.field_11034));
        }

        // Rune ore veining in the vault walls.
        for (int i = 0; i < 7; i++) {
            // Ore goes at x 3..11 and y -5..-3, on z 6 or 10, the two long walls.
            b.set(3 + b.random().nextInt(9), vaultFloor + 1 + b.random().nextInt(3),
                    b.chance(0.5) ? 6 : 10, ModContent.RUNE_ORE.method_9564());
        }
        b.set(6, vaultFloor + 3, 8, CHAIN);
        b.set(6, vaultFloor + 2, 8, HANGING_SOUL_LANTERN);
        b.chest(9, vaultFloor + 1, 8, chest(class_2350.field_11039), StructureLoot.Tier.SANCTUM);
    }

    /* ---- boss arena ------------------------------------------------------ */

    // The duelling floor: a sunken walled disc ringed by lantern-topped columns, with a focus
    // altar at its centre carrying cues for the boss that owns the place.
    public static final int ARENA_FLOOR_Y = -4;
    /**
     * This is -2, the same height as base in arenaFocus (floor + 2), and the two must stay equal.
     */
    public static final int ARENA_CENTRE_Y_OFFSET = ARENA_FLOOR_Y + 2;

    public static void arena(StructureBuilder b, BossType boss)
    {
        final int floor = ARENA_FLOOR_Y;
        Palette stone = arenaStone(boss);
        Palette ground = arenaGround(boss);

        b.clear(1, 1, 1, 14, 10, 14);
        b.disc(8, floor, 8, 6.2, ground);

        // Hollow out the pit up to ground level, walled all the way round.
        for (int y = floor + 1; y <= 0; y++) {
            b.disc(8, y, 8, 6.2, Palette.solid(AIR));
            b.ring(8, y, 8, 6.4, stone);
        }

        // Six columns around the pit, each topped with a wall post and a soul lantern.
        double[] angles = {30.0, 90.0, 150.0, 210.0, 270.0, 330.0};
        for (double angle : angles) {
            // Math.round rounds halves up. At 30°, cos gives 4.33 → 4 and sin gives 2.5 → 3, so
            // the column is at (12, 11). At 210°, sin gives -2.5 → -2, so the column is at (4, 6).
            // The +z columns therefore sit 3 from the centre and the -z ones 2.
            int x = 8 + (int) Math.round(Math.cos(Math.toRadians(angle)) * 5.0);
            int z = 8 + (int) Math.round(Math.sin(Math.toRadians(angle)) * 5.0);
            // The columns run from -3 to 2, with a wall post at 3 and a lantern at 4.
            b.pillar(x, z, floor + 1, 2, stone);
            b.set(x, 3, z, STONE_WALL);
            b.set(x, 4, z, SOUL_LANTERN);
        }

        // A three-wide stair descending from the edge into the pit.
        for (int i = 0; i < 5; i++) {
            // The steps at z 2..6 drop from y 0 to -4, so the last one is level with the floor.
            int z = 2 + i;
            b.clear(7, floor + 1, z, 9, 3, z);
            b.fill(7, -i, z, 9, -i, z, Palette.solid(stairs(class_2246.field_10392, class_2350.field_11043)));
        }

        // The dais around the focus.
        b.disc(8, floor, 8, 2.4, Palette.solid(CHISELED));
        b.disc(8, floor + 1, 8, 1.4, Palette.solid(TOP_SLAB));

        b.chest(12, floor + 1, 8, chest(class_2350.field_11039), StructureLoot.Tier.SANCTUM);

        // The ruin band covers the pit's top courses, -2 to 0, across the rim.
        b.ruin(2, -2, 2, 14, 0, 14, 0.20);
        // The altar they circle, with one signature motif per boss. It stands in the ruin band, so
        // it is placed after it and stays whole.
        arenaFocus(b, boss, floor);
        b.scatter(3, 3, 13, 13, floor + 1, 0.08, Palette.OSSUARY);
    }

    /** One signature arrangement per boss at the arena's centre. */
    private static void arenaFocus(StructureBuilder b, BossType boss, int floor)
    {
        final int base = floor + 2;
        // Any other BossType falls to default and leaves the centre bare.
        switch (boss) {
            case GRAFTED_SOVEREIGN -> {
                b.set(8, base, 8, CHISELED);
                b.set(7, base, 8, class_2246.field_10166.method_9564()
                        .method_11657(class_2741.field_12496, class_2350.class_2351.field_11048));
                b.set(9, base, 8, class_2246.field_10166.method_9564()
                        .method_11657(class_2741.field_12496, class_2350.class_2351.field_11048));
            }
            case MOONVEILED_QUEEN -> {
                b.set(8, base, 8, class_2246.field_27159.method_9564());
                b.set(7, base, 8, class_2246.field_27159.method_9564());
                b.set(9, base, 8, class_2246.field_27159.method_9564());
                b.set(8, base, 7, class_2246.field_27159.method_9564());
                b.set(8, base, 9, class_2246.field_27159.method_9564());
            }
            case ASHEN_WYRM -> { // an unlit campfire between two blocks
                b.set(8, base, 8, class_2246.field_17350.method_9564()
                        .method_11657(class_2741.field_12548, false));
                b.set(7, base, 8, class_2246.field_10092.method_9564());
                b.set(9, base, 8, class_2246.field_10092.method_9564());
            }
            case ROT_HERALD -> {
                b.set(8, base, 8, class_2246.field_37570.method_9564());
                b.set(7, base, 8, class_2246.field_37568.method_9564());
                b.set(9, base, 8, class_2246.field_37568.method_9564());
                b.set(8, base, 7, class_2246.field_37568.method_9564());
                b.set(8, base, 9, class_2246.field_37568.method_9564());
            }
            case STORMVEIL_SENTINEL -> {
                b.set(7, base, 8, class_2246.field_10093.method_9564());
                b.set(9, base, 8, class_2246.field_10093.method_9564());
                b.set(7, base + 1, 8, class_2246.field_10093.method_9564());
                b.set(9, base + 1, 8, class_2246.field_10093.method_9564());
                b.set(8, base + 1, 8, class_2246.field_16332.method_9564());
            }
            case NIGHTBLADE ->
                b.set(8, base, 8, class_2246.field_28892.method_9564());
            case VALE_DEATHBIRD -> {
                b.set(8, base, 8, class_2246.field_28892.method_9564());
                b.set(8, base + 1, 8, class_2246.field_28892.method_9564());
                b.set(8, base + 2, 8, class_2246.field_27171.method_9564());
            }
            default -> {
            }
        }
    }

    private static Palette arenaStone(BossType boss)
    {
        // With no default, this switch expression must cover every BossType. A new constant stops
        // it compiling until it is mapped here and in arenaGround.
        return switch (boss) {
            case GRAFTED_SOVEREIGN -> Palette.WEATHERED_STONE_BRICK;
            case MOONVEILED_QUEEN -> Palette.CRYPT_STONE;
            case ASHEN_WYRM -> Palette.MONOLITH;
            case ROT_HERALD -> Palette.FIELD_STONE;
            case STORMVEIL_SENTINEL -> Palette.WEATHERED_STONE_BRICK;
            case NIGHTBLADE, VALE_DEATHBIRD -> Palette.CRYPT_STONE;
        };
    }

    /** The floor palette of each boss's arena. */
    private static Palette arenaGround(BossType boss)
    {
        return switch (boss) {
            case GRAFTED_SOVEREIGN, STORMVEIL_SENTINEL -> Palette.FIELD_STONE;
            case MOONVEILED_QUEEN, NIGHTBLADE -> Palette.CRYPT_STONE;
            case ASHEN_WYRM -> Palette.MONOLITH;
            case ROT_HERALD -> Palette.OSSUARY;
            case VALE_DEATHBIRD -> Palette.RUBBLE;
        };
    }
}
