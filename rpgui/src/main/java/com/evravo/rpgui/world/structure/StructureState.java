package com.evravo.rpgui.world.structure;

import com.evravo.rpgui.compat.SaveDataType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.server.MinecraftServer;

/**
 * Per-structure bookkeeping so each site is assessed exactly once and survives restarts.
 * <p>
 * A chunk key appears in {@link #built} once its blueprint has been raised, and in {@link #rejected} once generation has
 * permanently given up on it (slope too steep, ground outside the site's habitat band). Without this record, reloading a
 * chunk would either rebuild the structure on top of itself or reconsider a site that was already turned down.
 */
public class StructureState extends class_18 {

    /**
     * Both fields default to an empty list, so a save missing either one still loads. The sets are
     * written out as lists, in whatever order the HashSet iterates.
     */
    public static final Codec<StructureState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.listOf().optionalFieldOf("built", List.of())
                    .forGetter(state -> List.copyOf(state.built)),
            Codec.LONG.listOf().optionalFieldOf("rejected", List.of())
                    .forGetter(state -> List.copyOf(state.rejected))
    ).apply(instance, StructureState::new));

    public static final SaveDataType<StructureState> TYPE = SaveDataType.of(
            "evravo_structures", StructureState::new, CODEC, SaveDataType.DEFAULT_FIXES);

    private final Set<Long> built;
    private final Set<Long> rejected;

    private StructureState() {
        this(List.of(), List.of());
    }

    private StructureState(List<Long> built, List<Long> rejected) {
        // Decoded lists are copied into mutable sets, so duplicate keys in a save collapse into
        // one.
        this.built = new HashSet<>(built);
        this.rejected = new HashSet<>(rejected);
    }

    public static StructureState get(MinecraftServer server) {
        return TYPE.getOrCreate(server);
    }

    /**
     * Packs the chunk coordinates and structure ordinal into one key, so different structures of a single chunk get
     * different keys.
     */
    private static long key(EldenStructure structure, int chunkX, int chunkZ) {
        // The ordinal is part of the key. Reordering or inserting EldenStructure constants changes
        // keys, and saved sites no longer match their structures.
        return class_1923.method_8331(chunkX, chunkZ) * 31L + structure.ordinal();
    }

    public boolean isResolved(EldenStructure structure, int chunkX, int chunkZ) {
        long key = key(structure, chunkX, chunkZ);
        return built.contains(key) || rejected.contains(key);
    }

    public boolean isBuilt(EldenStructure structure, int chunkX, int chunkZ) {
        return built.contains(key(structure, chunkX, chunkZ));
    }

    public boolean isRejected(EldenStructure structure, int chunkX, int chunkZ) {
        return rejected.contains(key(structure, chunkX, chunkZ));
    }

    public void markBuilt(EldenStructure structure, int chunkX, int chunkZ) {
        // method_80 runs only when the key is new, so marking a site again changes nothing.
        if (built.add(key(structure, chunkX, chunkZ))) {
            method_80();
        }
    }

    public void markRejected(EldenStructure structure, int chunkX, int chunkZ) {
        if (rejected.add(key(structure, chunkX, chunkZ))) {
            method_80();
        }
    }

    /**
     * Number of structures raised in this world; exposed through the locate command's count.
     */
    public int builtCount() {
        return built.size();
    }
}
