/*
 * Keeps per-player skill XP as a map from player UUID to a PlayerData whose XP totals are keyed by
 * skill id, and saves it through CODEC as a list of player/skills entries. Callers get the shared
 * instance via get. They read totals with xp or level, which turn XP into a level through
 * LevelCurve, or they fetch a PlayerData with getOrCreateData and call add on it. reset drops a
 * player's whole record.
 */
package com.evravo.rpgui.progress;

import com.evravo.rpgui.compat.SaveDataType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_18;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide, per-player skill XP storage.
 */
public class ProgressState extends class_18 {
	/**
	 * Player records are stored as a list. On decode, a repeated player id keeps its first entry,
	 * and the result is a mutable HashMap, so getOrCreateData can insert into loaded state.
	 */
	private static final Codec<Map<UUID, PlayerData>> PLAYERS_CODEC = PlayerEntry.CODEC
			.listOf()
			.xmap(
					entries -> entries.stream().collect(
							Collectors.toMap(
									PlayerEntry::playerId,
									PlayerEntry::data,
									(first, second) -> first,
									HashMap::new
							)
					),
					map -> map.entrySet().stream().map(entry -> new PlayerEntry(entry.getKey(), entry.getValue())).toList()
			);
	/**
	 * Encoding reads the live players map, and decoding hands the decoded map straight to the
	 * constructor.
	 */
	public static final Codec<ProgressState> CODEC = PLAYERS_CODEC.xmap(ProgressState::new, state -> state.players);
	/**
	 * TYPE pairs the save name with the empty factory and CODEC, and both get overloads resolve
	 * through it.
	 */
	public static final SaveDataType<ProgressState> TYPE = SaveDataType.of(
			"evravo_progress",
			ProgressState::new,
			CODEC,
			SaveDataType.DEFAULT_FIXES
	);

	private final Map<UUID, PlayerData> players;

	private ProgressState() {
		this(new HashMap<>());
	}

	private ProgressState(Map<UUID, PlayerData> players) {
		this.players = players;
	}

	public static ProgressState get(MinecraftServer server) {
		return TYPE.getOrCreate(server);
	}

	/** Overload for worlds; resolves the owning server. */
	public static ProgressState get(class_3218 world) {
		return get(world.method_8503());
	}

	/** The data of one player, or {@code null} if they have never played. */
	public PlayerData getData(UUID playerId) {
		return this.players.get(playerId);
	}

	public PlayerData getOrCreateData(UUID playerId) {
		// A new player gets an empty mutable map so that add can store totals.
		return this.players.computeIfAbsent(playerId, id -> new PlayerData(new HashMap<>()));
	}

	public long xp(UUID playerId, SkillType skill) {
		PlayerData data = this.players.get(playerId);
		// An unknown player and a skill with no entry both read as 0 XP.
		return data == null ? 0L : data.xp.getOrDefault(skill.id(), 0L);
	}

	public int level(UUID playerId, SkillType skill) {
		return LevelCurve.levelForXp(this.xp(playerId, skill));
	}

	public void reset(UUID playerId) {
		// method_80 runs only when a record was actually removed, so resetting an unknown player
		// changes nothing.
		if (this.players.remove(playerId) != null) {
			this.method_80();
		}
	}

	private record PlayerEntry(UUID playerId, PlayerData data) {
		private static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(
				instance -> instance.group(
						class_4844.field_40825.fieldOf("player").forGetter(PlayerEntry::playerId),
						PlayerData.CODEC.fieldOf("skills").forGetter(PlayerEntry::data)
				).apply(instance, PlayerEntry::new)
		);
	}

	public static class PlayerData {
		public static final Codec<PlayerData> CODEC = RecordCodecBuilder.create(
				instance -> instance.group(
						Codec.unboundedMap(Codec.STRING, Codec.LONG)
								.<Map<String, Long>>xmap(HashMap::new, map -> map)
								.fieldOf("xp")
								.forGetter(data -> data.xp)
				).apply(instance, PlayerData::new)
		);

		public final Map<String, Long> xp;

		public PlayerData(Map<String, Long> xp) {
			this.xp = xp;
		}

		public long xp(SkillType skill) {
			return this.xp.getOrDefault(skill.id(), 0L);
		}

		public int level(SkillType skill) {
			return LevelCurve.levelForXp(this.xp(skill));
		}

		/** Adds XP and returns the updated total. */
		public long add(SkillType skill, long amount) {
			// Negative amounts are clamped to 0, so a total never drops: 50 XP plus -20 stays 50,
			// and plus 30 becomes 80.
			long updated = this.xp(skill) + Math.max(0L, amount);
			this.xp.put(skill.id(), updated);
			return updated;
		}
	}
}
