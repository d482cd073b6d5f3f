/*
 * Keeps each player's set of unlocked skill-tree node ids in a map keyed by UUID, and converts
 * that map to and from a list of player/tree entries through codecs. TYPE ties the codec and the
 * no-argument constructor to the name "evravo_skilltree", and both get methods fetch or create the
 * shared instance through it. Callers take a PlayerData and change its set in place; respec clears
 * the set and then calls method_80.
 */
package com.evravo.rpgui.skilltree;

import com.evravo.rpgui.compat.SaveDataType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_18;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

public class SkillTreeState extends class_18 {
	/**
	 * Saved as a list, not a map; on decode a UUID that appears twice keeps its first entry, and
	 * the result is a mutable HashMap so getOrCreateData can add to it later.
	 */
	private static final Codec<Map<UUID, PlayerData>> PLAYERS_CODEC =
			PlayerEntry.CODEC.listOf().xmap(
					list -> list.stream().collect(Collectors.toMap(PlayerEntry::playerId, PlayerEntry::data, (first, duplicate) -> first, HashMap::new)),
					map -> map.entrySet().stream().map(e -> new PlayerEntry(e.getKey(), e.getValue())).toList());

	public static final Codec<SkillTreeState> CODEC =
			PLAYERS_CODEC.xmap(SkillTreeState::new, state -> state.players);

	public static final SaveDataType<SkillTreeState> TYPE =
			SaveDataType.of("evravo_skilltree", SkillTreeState::new, CODEC, SaveDataType.DEFAULT_FIXES);

	private final Map<UUID, PlayerData> players;

	private SkillTreeState() {
		this(new HashMap<>());
	}

	private SkillTreeState(Map<UUID, PlayerData> players) {
		this.players = players;
	}

	public static SkillTreeState get(MinecraftServer server) {
		return TYPE.getOrCreate(server);
	}

	public static SkillTreeState get(class_3218 world) {
		return get(world.method_8503());
	}

	public PlayerData getOrCreateData(UUID playerId) {
		// New players start with an empty LinkedHashSet, so unlock order is kept for unlockedPaths
		// and for the codec's list.
		return players.computeIfAbsent(playerId, id -> new PlayerData(new LinkedHashSet<>()));
	}

	/**
	 * Unlike getOrCreateData, this returns null for a player with no entry; the tick loop relies
	 * on that to skip such players.
	 */
	public PlayerData getData(UUID playerId) {
		return players.get(playerId);
	}

	/** Unlearn everything; returns false when nothing was unlocked. */
	public boolean respec(UUID playerId) {
		// Unknown players and players with an empty set both return false, so method_80 is only
		// reached when something is cleared.
		PlayerData data = players.get(playerId);
		if (data == null || data.unlocked.isEmpty())
			return false;
		data.unlocked.clear();
		method_80();
		return true;
	}

	private record PlayerEntry(UUID playerId, PlayerData data) {
		private static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				class_4844.field_40825.fieldOf("player").forGetter(PlayerEntry::playerId),
				PlayerData.CODEC.fieldOf("tree").forGetter(PlayerEntry::data))
				.apply(instance, PlayerEntry::new));
	}

	public static class PlayerData {
		/**
		 * Encodes a list copy of the set and decodes back into a LinkedHashSet, so order
		 * round-trips and duplicate ids in saved data collapse into one.
		 */
		public static final Codec<PlayerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				class_2960.field_25139.listOf().fieldOf("unlocked")
						.forGetter(data -> new ArrayList<>(data.unlocked)))
				.apply(instance, unlocked -> new PlayerData(new LinkedHashSet<>(unlocked))));

		private final Set<class_2960> unlocked;

		public PlayerData(Set<class_2960> unlocked) {
			this.unlocked = unlocked;
		}

		/**
		 * Hands out the live set, not a copy, so changes made through it land directly in the
		 * saved state.
		 */
		public Set<class_2960> unlocked() {
			return unlocked;
		}

		public boolean isUnlocked(class_2960 nodeId) {
			return unlocked.contains(nodeId);
		}

		/**
		 * False when the id was already present, as Set.add does.
		 */
		public boolean unlock(class_2960 nodeId) {
			return unlocked.add(nodeId);
		}

		public int spentPoints() {
			return SkillTreeRegistry.spentPoints(unlocked);
		}

		/**
		 * Keeps only the method_12832 string of each id, in unlock order; two ids that give the
		 * same string merge into one entry.
		 */
		public Set<String> unlockedPaths() {
			Set<String> paths = new LinkedHashSet<>();
			for (class_2960 id : unlocked)
				paths.add(id.method_12832());
			return paths;
		}
	}
}
