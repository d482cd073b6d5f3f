package com.evravo.rpgui.skilltree;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * Who has what: the set of unlocked skill tree nodes per player, saved with
 * the overworld.
 */
public class SkillTreeState extends class_18 {

	/**
	 * If a player appears twice in saved data, the first entry is kept. HashMap keeps the loaded
	 * map mutable for getOrCreateData.
	 */
	private static final Codec<Map<UUID, PlayerData>> PLAYERS_CODEC = PlayerEntry.CODEC.listOf()
			.xmap(list -> list.stream().collect(Collectors.toMap(PlayerEntry::playerId, PlayerEntry::data,
					(a, b) -> a, HashMap::new)),
					map -> map.entrySet().stream()
							.map(entry -> new PlayerEntry(entry.getKey(), entry.getValue()))
							.toList());

	public static final Codec<SkillTreeState> CODEC = PLAYERS_CODEC
			.xmap(SkillTreeState::new, state -> state.players);

	public static final class_10741<SkillTreeState> TYPE = new class_10741<>(
			"evravo_skilltree",
			SkillTreeState::new,
			CODEC,
			class_4284.field_45077);

	private final Map<UUID, PlayerData> players;

	private SkillTreeState() {
		this(new HashMap<>());
	}

	private SkillTreeState(Map<UUID, PlayerData> players) {
		this.players = players;
	}

	public static SkillTreeState get(MinecraftServer server) {
		// Always read from the overworld's storage, so every dimension shares one copy.
		return server.method_30002().method_17983().method_17924(TYPE);
	}

	public static SkillTreeState get(class_3218 world) {
		return get(world.method_8503());
	}

	public PlayerData getOrCreateData(UUID playerId) {
		// LinkedHashSet keeps unlock order, and the codec saves the nodes in that order.
		return players.computeIfAbsent(playerId, id -> new PlayerData(new LinkedHashSet<>()));
	}

	public PlayerData getData(UUID playerId) {
		// Returns null for a player with no entry. Unlike getOrCreateData, it never adds one.
		return players.get(playerId);
	}

	/**
	 * Forgets every spend, restoring every point to the pool. Marks dirty so it
	 * saves. No attribute is touched here — re-derive them with
	 * {@link SkillTreeEffects#apply}.
	 *
	 * @return true if there was anything to forget
	 */
	public boolean respec(UUID playerId) {
		PlayerData data = players.get(playerId);
		// Returns false without marking dirty when there is nothing to clear.
		if (data == null || data.unlocked.isEmpty()) {
			return false;
		}
		data.unlocked.clear();
		method_80();
		return true;
	}

	private record PlayerEntry(UUID playerId, PlayerData data) {
		private static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				class_4844.field_40825.fieldOf("player").forGetter(PlayerEntry::playerId),
				PlayerData.CODEC.fieldOf("tree").forGetter(PlayerEntry::data)).apply(instance, PlayerEntry::new));
	}

	/**
	 * One player's allocation. Spent points are not stored — they are the cost of
	 * {@link #unlocked}, derivable at any time, and storing them would only give
	 * two things a chance to disagree.
	 */
	public static class PlayerData {

		public static final Codec<PlayerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				class_2960.field_25139.listOf().fieldOf("unlocked").forGetter(data -> new ArrayList<>(data.unlocked)))
				.apply(instance, list -> new PlayerData(new LinkedHashSet<>(list))));

		private final Set<class_2960> unlocked;

		public PlayerData(Set<class_2960> unlocked) {
			this.unlocked = unlocked;
		}

		public Set<class_2960> unlocked() {
			// This is the live set, and changes made through it do not mark the state dirty.
			return unlocked;
		}

		public boolean isUnlocked(class_2960 node) {
			return unlocked.contains(node);
		}

		/** @return true if the node was newly unlocked by this call */
		public boolean unlock(class_2960 node) {
			// Set.add gives false if the node was already present. The caller must mark the state
			// dirty itself.
			return unlocked.add(node);
		}

		public int spentPoints() {
			return SkillTreeRegistry.spentPoints(unlocked);
		}

		/** Bare paths of the unlocked nodes, as sent to the client. */
		public Set<String> unlockedPaths() {
			Set<String> paths = new LinkedHashSet<>();
			for (class_2960 id : unlocked) {
				paths.add(id.method_12832());
			}
			return paths;
		}
	}
}
