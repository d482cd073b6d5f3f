/*
 * Keeps each player's quest progress in server save data as a map from player UUID to quest id to
 * Progress. On disk it is a list of player entries, each holding a string-keyed map of Progress
 * records. On load these become nested HashMaps, so progress can be added in place. get resolves
 * the single instance through TYPE. getProgress only reads, getOrCreateProgress inserts a zeroed
 * entry, and reset drops a whole player.
 */
package com.evravo.rpgui.quest;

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

/** Server-level quest progress, keyed by player UUID + quest id. */
public class QuestState extends class_18 {

	/** One player's quest progress, as stored on disk. */
	private record PlayerEntry(UUID playerId, Map<String, Progress> quests) {
		private static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(instance ->
				instance.group(
						class_4844.field_40825.fieldOf("player").forGetter(PlayerEntry::playerId),
						// decoded into a mutable map so new progress can be added after loading
						Codec.unboundedMap(Codec.STRING, Progress.CODEC)
								.<Map<String, Progress>>xmap(HashMap::new, quests -> quests)
								.fieldOf("quests").forGetter(PlayerEntry::quests)
				).apply(instance, PlayerEntry::new));
	}

	/**
	 * On load, if the list holds the same UUID twice, the first entry wins. The result is a
	 * HashMap so new players can be added. On save, each map entry becomes one PlayerEntry.
	 */
	private static final Codec<Map<UUID, Map<String, Progress>>> PLAYERS_CODEC = PlayerEntry.CODEC.listOf().xmap(
			list -> list.stream().collect(Collectors.toMap(PlayerEntry::playerId, PlayerEntry::quests, (a, b) -> a, HashMap::new)),
			map -> map.entrySet().stream().map(entry -> new PlayerEntry(entry.getKey(), entry.getValue())).toList()
	);

	/**
	 * The decoded map becomes this state's own players map, and saving reads that same map back
	 * out.
	 */
	public static final Codec<QuestState> CODEC = PLAYERS_CODEC.xmap(QuestState::new, state -> state.players);

	public static final SaveDataType<QuestState> TYPE = SaveDataType.of(
			"evravo_quests", QuestState::new, CODEC, SaveDataType.DEFAULT_FIXES);

	/** playerId → (questId → progress) */
	private final Map<UUID, Map<String, Progress>> players;

	/**
	 * Starts with an empty mutable map. It is the factory given to TYPE.
	 */
	private QuestState() {
		this(new HashMap<>());
	}

	private QuestState(Map<UUID, Map<String, Progress>> players) {
		this.players = players;
	}

	public static QuestState get(MinecraftServer server) {
		return TYPE.getOrCreate(server);
	}

	public static QuestState get(class_3218 world) {
		return get(world.method_8503());
	}

	/**
	 * Returns null when either the player or the quest is unknown, and never creates entries.
	 */
	public Progress getProgress(UUID playerId, String questId) {
		Map<String, Progress> quests = players.get(playerId);
		return quests == null ? null : quests.get(questId);
	}

	/**
	 * On first access this creates the player's map and a Progress(0, false), but it does not call
	 * method_80 itself.
	 */
	public Progress getOrCreateProgress(UUID playerId, String questId) {
		return players.computeIfAbsent(playerId, id -> new HashMap<>())
				.computeIfAbsent(questId, id -> new Progress(0, false));
	}

	/** Clears ALL quest progress for a player. */
	public void reset(UUID playerId) {
		// method_80 runs only when an entry was actually removed, so resetting a player with no
		// progress leaves the state unchanged.
		if (players.remove(playerId) != null) method_80();
	}

	/** Progress toward one quest: the count so far and whether it is completed. */
	public static class Progress {
		public static final Codec<Progress> CODEC = RecordCodecBuilder.create(instance ->
				instance.group(
						Codec.INT.fieldOf("progress").forGetter(p -> p.progress),
						Codec.BOOL.fieldOf("completed").forGetter(p -> p.completed)
				).apply(instance, Progress::new));

		/**
		 * These fields are public and mutable. Callers update the Progress object stored in the
		 * map directly, so changes land in the saved state without re-inserting it.
		 */
		public int progress;
		public boolean completed;

		public Progress(int progress, boolean completed) {
			this.progress = progress;
			this.completed = completed;
		}
	}
}
