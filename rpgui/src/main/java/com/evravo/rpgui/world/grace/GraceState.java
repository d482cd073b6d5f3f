/*
 * Server-wide saved data that keeps every grace by id and, for each player UUID, an ordered set of
 * the grace ids that player has discovered. Both maps are stored as lists and rebuilt into maps on
 * load, and the constructor prunes discovery ids whose grace is missing. Mutating methods call
 * method_80 only when something actually changed, and readers return copies or filtered lists.
 * GraceSystem reaches it through get: it adds a site when a campfire is touched and removes one
 * when its fire goes out.
 */
package com.evravo.rpgui.world.grace;

import com.evravo.rpgui.compat.SaveDataType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_18;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * World data for Sites of Grace: every grace consecrated anywhere on the server, and which players
 * have discovered which.
 */
public class GraceState extends class_18 {

    /**
     * Stored as a list. On decode a duplicate id keeps the first entry. Encoding emits the values
     * in the HashMap's unordered iteration order.
     */
    private static final Codec<Map<String, GraceSite>> SITES_CODEC = GraceSite.CODEC.listOf().xmap(list -> list.stream()
                    .collect(Collectors.toMap(GraceSite::id, site -> site, (first, second) -> first, HashMap::new)),
            map -> List.copyOf(map.values()));

    /**
     * Each player's discoveries are stored as one list entry. LinkedHashSet keeps the saved order,
     * a duplicate player keeps its first entry, and repeated ids inside one entry collapse into
     * one.
     */
    private static final Codec<Map<UUID, Set<String>>> DISCOVERED_CODEC = DiscoveryEntry.CODEC.listOf()
            .xmap(list -> list.stream().collect(Collectors.toMap(
                            DiscoveryEntry::playerId,
                            entry -> new LinkedHashSet<>(entry.siteIds()),
                            (first, second) -> first,
                            HashMap::new)),
                    map -> map.entrySet().stream()
                            .map(entry -> new DiscoveryEntry(entry.getKey(), List.copyOf(entry.getValue())))
                            .toList());

    /**
     * Both fields are optional, so a save missing either one loads it as empty.
     */
    public static final Codec<GraceState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            SITES_CODEC.optionalFieldOf("sites", Map.of()).forGetter(state -> state.sites),
            DISCOVERED_CODEC.optionalFieldOf("discovered", Map.of()).forGetter(state -> state.discovered)
    ).apply(instance, GraceState::new));

    public static final SaveDataType<GraceState> TYPE = SaveDataType.of(
            "evravo_grace", GraceState::new, CODEC, SaveDataType.DEFAULT_FIXES);

    private final Map<String, GraceSite> sites;
    private final Map<UUID, Set<String>> discovered;

    private GraceState() {
        this(new HashMap<>(), new HashMap<>());
    }

    private GraceState(Map<String, GraceSite> sites, Map<UUID, Set<String>> discovered) {
        // The maps and sets are copied into mutable ones because decoded values, such as the
        // Map.of() defaults, may be immutable, and later calls mutate them.
        this.sites = new HashMap<>(sites);
        this.discovered = new HashMap<>();
        discovered.forEach((playerId, siteIds) -> this.discovered.put(playerId, new LinkedHashSet<>(siteIds)));
        // Drop discoveries whose grace no longer exists (broken, or a stale save).
        boolean pruned = false;
        for (Set<String> ids : this.discovered.values()) {
            // retainAll reports a change for each set, so |= makes pruned true if any player lost
            // an id; e.g. a player saved with ids A and B, where only A is in sites, is left with
            // {A}.
            pruned |= ids.retainAll(this.sites.keySet());
        }
        if (pruned) {
            method_80();
        }
    }

    public static GraceState get(MinecraftServer server) {
        return TYPE.getOrCreate(server);
    }

    /** The grace with {@code id}, or null when it no longer exists. */
    public GraceSite site(String id) {
        return id == null ? null : sites.get(id);
    }

    /** Registers {@code site}, or returns the existing grace when one already occupies the id. */
    public GraceSite addSite(GraceSite site) {
        // The first registration for an id wins, so touching the same campfire again returns the
        // stored site with its original name and time.
        GraceSite existing = sites.get(site.id());
        if (existing != null) {
            return existing;
        }
        sites.put(site.id(), site);
        method_80();
        return site;
    }

    /** Remove a grace the world no longer supports (the flame was extinguished). */
    public boolean removeSite(String id) {
        if (sites.remove(id) == null) {
            return false;
        }
        // The id is also stripped from every player's set, which keeps the rule that discoveries
        // name only existing sites.
        for (Set<String> ids : discovered.values()) {
            ids.remove(id);
        }
        method_80();
        return true;
    }

    public List<GraceSite> allSites() {
        return List.copyOf(sites.values());
    }

    /** Record that {@code playerId} found {@code siteId}; true when this is the first discovery. */
    public boolean discover(UUID playerId, String siteId) {
        // An unknown id is rejected before any empty set is created for the player.
        if (!sites.containsKey(siteId)) {
            return false;
        }
        // Set.add returns false for a repeat, so first is true only once for each player and site.
        boolean first = discovered.computeIfAbsent(playerId, ignored -> new LinkedHashSet<>()).add(siteId);
        if (first) {
            method_80();
        }
        return first;
    }

    public boolean hasDiscovered(UUID playerId, String siteId) {
        Set<String> ids = discovered.get(playerId);
        return ids != null && ids.contains(siteId);
    }

    /** Sites {@code playerId} has discovered, in discovery order, dropping any that vanished. */
    public List<GraceSite> discoveredBy(UUID playerId) {
        Set<String> ids = discovered.get(playerId);
        if (ids == null || ids.isEmpty()) {
            return List.of();
        }
        List<GraceSite> result = new ArrayList<>(ids.size());
        for (String id : ids) {
            GraceSite site = sites.get(id);
            if (site != null) {
                result.add(site);
            }
        }
        return result;
    }

    /**
     * Drops the player's whole discovery set and leaves the sites themselves in place.
     */
    public void forgetPlayer(UUID playerId) {
        if (discovered.remove(playerId) != null) {
            method_80();
        }
    }

    /**
     * Collects every site's name so nameFor can avoid handing out a duplicate.
     */
    public Set<String> usedNames() {
        Set<String> names = new HashSet<>();
        for (GraceSite site : sites.values()) {
            names.add(site.name());
        }
        return names;
    }

    /**
     * One player's discoveries as saved: the UUID under "player" through class_4844.field_40825,
     * and the ids under "sites".
     */
    private record DiscoveryEntry(UUID playerId, List<String> siteIds) {
        private static final Codec<DiscoveryEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_4844.field_40825.fieldOf("player").forGetter(DiscoveryEntry::playerId),
                Codec.STRING.listOf().fieldOf("sites").forGetter(DiscoveryEntry::siteIds)
        ).apply(instance, DiscoveryEntry::new));
    }
}
