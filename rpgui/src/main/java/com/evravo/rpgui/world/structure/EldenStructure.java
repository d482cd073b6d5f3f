/*
 * Defines each structure type's placement parameters and its builder callback. Placement splits
 * the chunk grid into square regions of spacing chunks; candidateChunk seeds a Random from the
 * world seed, region coordinates and the type's salt and picks one chunk offset in [0, spread) on
 * each axis, and isCandidate reports whether a given chunk is that pick. Ring types take a
 * BossType and get a blueprint that calls StructureBlueprints.arena with it; the others take a
 * blueprint directly and keep a null boss. Ground height bounds and maxRelief are only stored and
 * returned here.
 */
package com.evravo.rpgui.world.structure;

import com.evravo.rpgui.rpg.boss.BossType;

import java.util.Random;
import java.util.function.Consumer;

/**
 * Registry of every Elden Reach structure type: placement rules (deterministic
 * per-region candidate cells) plus the blueprint that builds it.
 */
public enum EldenStructure {
    /**
     * Arguments are id, display name, spacing, spread, salt, minimum and maximum ground Y, maximum
     * relief, then the blueprint or boss.
     */
    WAYSIDE_SHRINE("wayside_shrine", "Wayside Shrine", 14, 9,
            0x51A1, 58, 200, 3, StructureBlueprints::waysideShrine),
    WATCHTOWER("watchtower", "Ruined Watchtower", 22, 13,
            0x77E2, 62, 200, 3, StructureBlueprints::watchtower),
    CATACOMB("catacomb", "Catacomb", 26, 15,
            0xB0E5, 66, 190, 3, StructureBlueprints::catacomb),
    RUINED_CHAPEL("ruined_chapel", "Ruined Chapel", 30, 17,
            0xC4A9, 62, 170, 2, StructureBlueprints::ruinedChapel),
    OBELISK("obelisk", "Obelisk", 36, 21,
            0x0B31, 70, 220, 3, StructureBlueprints::obelisk),
    // Boss-ring arenas, one per boss.
    SOVEREIGN_RING("ring_grafted_sovereign", "The Sovereign's Ring", 64, 37,
            0xA7C0, 64, 180, 2, BossType.GRAFTED_SOVEREIGN),
    MOONLIT_RING("ring_moonveiled_queen", "The Moonlit Ring", 64, 37,
            0x3D91, 64, 190, 2, BossType.MOONVEILED_QUEEN),
    ASHEN_RING("ring_ashen_wyrm", "The Ashen Ring", 64, 37,
            0xF20B, 64, 190, 2, BossType.ASHEN_WYRM),
    BLIGHTED_RING("ring_rot_herald", "The Blighted Ring", 64, 37,
            0x6CC4, 62, 170, 2, BossType.ROT_HERALD),
    SENTINEL_RING("ring_stormveil_sentinel", "The Sentinel's Ring", 64, 37,
            0x1B8E, 66, 200, 2, BossType.STORMVEIL_SENTINEL),
    NIGHTBLADE_RING("ring_nightblade", "The Silent Ring", 64, 37,
            0x9042, 64, 180, 2, BossType.NIGHTBLADE),
    DEATHBIRD_RING("ring_vale_deathbird", "The Deathbird's Ring", 64, 37,
            0xE577, 70, 210, 2, BossType.VALE_DEATHBIRD);

    private final String id;
    private final String displayName;
    /** Region size in chunks; each region has one candidate chunk. */
    private final int spacing;
    /** Candidate offset range within a region, in chunks. */
    private final int spread;
    /**
     * Mixed into the placement seed so types with equal spacing still pick different chunks in the
     * same region.
     */
    private final int salt;
    /** Allowed ground height band. */
    private final int minGroundY;
    private final int maxGroundY;
    private final int maxRelief;
    private final Consumer<StructureBuilder> blueprint;
    private final BossType boss;

    EldenStructure(String id, String displayName, int spacing, int spread, int salt,
                   int minGroundY, int maxGroundY, int maxRelief, Consumer<StructureBuilder> blueprint) {
        this(id, displayName, spacing, spread, salt, minGroundY, maxGroundY, maxRelief, blueprint, null);
    }

    /** Boss-ring arena built for the given boss. */
    EldenStructure(String id, String displayName, int spacing, int spread, int salt,
                   int minGroundY, int maxGroundY, int maxRelief, BossType boss) {
        // The lambda captures the boss, so each ring's blueprint builds the arena for its own
        // boss.
        this(id, displayName, spacing, spread, salt, minGroundY, maxGroundY, maxRelief,
                builder -> StructureBlueprints.arena(builder, boss), boss);
    }

    EldenStructure(String id, String displayName, int spacing, int spread, int salt,
                   int minGroundY, int maxGroundY, int maxRelief, Consumer<StructureBuilder> blueprint,
                   BossType boss) {
        this.id = id;
        this.displayName = displayName;
        this.spacing = spacing;
        this.spread = spread;
        this.salt = salt;
        this.minGroundY = minGroundY;
        this.maxGroundY = maxGroundY;
        this.maxRelief = maxRelief;
        this.blueprint = blueprint;
        this.boss = boss;
    }

    /** The ring's master if this structure is a boss arena, null otherwise. */
    public BossType boss() {
        return boss;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public int minGroundY() {
        return minGroundY;
    }

    public int maxGroundY() {
        return maxGroundY;
    }

    public int maxRelief() {
        return maxRelief;
    }

    public Consumer<StructureBuilder> blueprint() {
        return blueprint;
    }

    /** Whether this type nominates the given chunk (same answer every pass). */
    public boolean isCandidate(long worldSeed, int chunkX, int chunkZ) {
        // floorDiv keeps negative chunks in the right region: with spacing 14, chunk -1 falls in
        // region -1, not region 0 as plain division would give.
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);
        long[] cell = candidateChunk(worldSeed, regionX, regionZ);
        // Example: for WAYSIDE_SHRINE, region (2, -1) covers chunks 28..41 by -14..-1, its
        // candidate lies in 28..36 by -14..-6 since spread is 9, and only that one chunk returns
        // true.
        return cell[0] == chunkX && cell[1] == chunkZ;
    }

    /** The unique candidate chunk of a region cell. */
    public long[] candidateChunk(long worldSeed, int regionX, int regionZ) {
        // The long products may wrap, but the same seed, region and salt always seed the same
        // Random sequence, so every call returns the same cell.
        long mixed = worldSeed
                + (long) regionX * 341873128712L
                + (long) regionZ * 132897987541L
                + (long) salt * 1911520717L;
        Random random = new Random(mixed);
        // X is drawn before Z; spread is below spacing for every constant, so the candidate always
        // stays inside its own region.
        return new long[]{
                (long) regionX * spacing + random.nextInt(spread),
                (long) regionZ * spacing + random.nextInt(spread)
        };
    }

    public int spacing() {
        return spacing;
    }

    public static EldenStructure byId(String id) {
        // Linear scan over all constants; an unknown id yields null rather than an exception.
        for (EldenStructure type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
