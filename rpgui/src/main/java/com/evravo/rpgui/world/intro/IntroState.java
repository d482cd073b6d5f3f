/*
 * Keeps a set of player UUIDs, saved and loaded through CODEC under the "seen" key and fetched per
 * server with TYPE.getOrCreate. The codec copies the set into a list to save it and rebuilds a
 * HashSet on load, so duplicates collapse; markSeen and forget call method_80 only when the set
 * actually changed.
 */
package com.evravo.rpgui.world.intro;

import com.evravo.rpgui.compat.SaveDataType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks which players have watched the game intro, persisted as saved data.
 */
public class IntroState extends class_18 {
    /**
     * A missing "seen" field decodes as an empty list, so a fresh save starts with no players.
     */
    public static final Codec<IntroState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_4844.field_40825.listOf().optionalFieldOf("seen", List.of()).forGetter(state -> List.copyOf(state.seen))
    ).apply(instance, IntroState::new));

    public static final SaveDataType<IntroState> TYPE = SaveDataType.of("evravo_intro", IntroState::new,
            CODEC, SaveDataType.DEFAULT_FIXES);

    private final Set<UUID> seen;

    private IntroState() {
        this(List.of());
    }

    private IntroState(List<UUID> seen) {
        this.seen = new HashSet<>(seen);
    }

    public static IntroState get(MinecraftServer server) {
        return TYPE.getOrCreate(server);
    }

    public boolean hasSeen(UUID playerId) {
        return seen.contains(playerId);
    }

    /** @return true if this is the first time the player is marked */
    public boolean markSeen(UUID playerId) {
        // Set.add returns false for a UUID already present, so a repeat call neither calls
        // method_80 nor reports true.
        if (seen.add(playerId)) {
            method_80();
            return true;
        }
        return false;
    }

    public void forget(UUID playerId) {
        if (seen.remove(playerId)) {
            method_80();
        }
    }
}
