/*
 * Keeps a per-player rune currency in a Purse held by RpgPlayerState and looked up by the player's
 * id. Runes come in through award, which is hooked to mob kill rewards and quest completion, and
 * go out through charge. When a player dies, dropBloodstain turns the runes they carried into a
 * stain at the death position. A server tick handler then checks every tenth tick whether the
 * player stands near that stain in the same dimension and moves its runes back. init registers all
 * hooks and commands and must run before any of this happens.
 */
package com.evravo.rpgui.rpg.rune;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.quest.QuestSystem;
import com.evravo.rpgui.rpg.CharacterLevelSystem;
import com.evravo.rpgui.rpg.RpgPlayerState;
import com.evravo.rpgui.rpg.mob.MobLevelSystem;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class RuneSystem {
    /**
     * Distance in blocks from the centre of the stain block; the runes are recovered at this
     * distance or closer.
     */
    private static final double RECOVERY_RADIUS = 2.5D;
    private static final long QUEST_RUNES = 120L;
    /**
     * Upper bound on carried runes; award, recovery and the give command all clamp to it, and any
     * excess is dropped.
     */
    private static final long MAX_RUNES = 1_000_000_000L;
    /**
     * Recovery is checked only on server ticks whose counter is divisible by this value.
     */
    private static final long TICK_INTERVAL = 10L;

    private static boolean initialized;

    private RuneSystem() {
    }

    /**
     * The flag, together with synchronized, lets the hooks register only once; registering them
     * twice would pay each kill and quest twice and run recovery twice.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        MobLevelSystem.addKillRewardHook((player, mob, profile, farmMultiplier) -> {
            // Example: level 10, rank multiplier 1 and farm multiplier 1 give round(14 + 45) = 59
            // runes. A farm multiplier of 0 gives 0, which award ignores.
            long payout = Math.round((14.0D + profile.level() * 4.5D)
                    * profile.rank().rewardMultiplier() * farmMultiplier);
            award(player, payout, false);
        });

        QuestSystem.addCompletionListener((player, quest) -> award(player, QUEST_RUNES, false));

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 player) {
                dropBloodstain(player);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % TICK_INTERVAL != 0L) {
                return;
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                tickRecovery(player);
            }
        });

        registerCommands();
    }

    public static long runes(class_3222 player) {
        return purse(player).runes;
    }

    /**
     * Non-positive amounts are ignored, and so are players for whom the field_7477 flag is set.
     * The grant is clamped to the room left below MAX_RUNES: with 999,999,950 runes, an award of
     * 100 grants 50. At the cap nothing is saved or shown. lifetimeEarned grows by the same
     * clamped amount.
     */
    public static void award(class_3222 player, long amount, boolean silent) {
        if (amount <= 0L || player.method_31549().field_7477) {
            return;
        }
        RpgPlayerState state = stateOf(player);
        Purse purse = state.getOrCreateData(player.method_5667()).purse;
        long granted = Math.min(amount, MAX_RUNES - purse.runes);
        if (granted <= 0L) {
            return;
        }
        purse.runes += granted;
        purse.lifetimeEarned += granted;
        state.method_80();
        if (!silent) {
            player.method_7353(class_2561.method_43470("+" + granted + " runes").method_27692(class_124.field_1065), true);
        }
        CharacterLevelSystem.sync(player);
    }

    /**
     * A negative amount or too few runes returns false and leaves the purse untouched. A zero
     * charge succeeds, saves and syncs without changing the balance.
     */
    public static boolean charge(class_3222 player, long amount) {
        if (amount < 0L) {
            return false;
        }
        RpgPlayerState state = stateOf(player);
        Purse purse = state.getOrCreateData(player.method_5667()).purse;
        if (purse.runes < amount) {
            return false;
        }
        purse.runes -= amount;
        state.method_80();
        CharacterLevelSystem.sync(player);
        return true;
    }

    /**
     * Any earlier stain is forfeited: a new stain replaces it if the player carried runes, and
     * otherwise it is cleared. Example: a 300-rune stain and 500 carried runes become a 500-rune
     * stain here, 0 carried, plus a message that 300 are lost. With neither carried runes nor a
     * stain, nothing is saved.
     */
    private static void dropBloodstain(class_3222 player) {
        RpgPlayerState state = stateOf(player);
        Purse purse = state.getOrCreateData(player.method_5667()).purse;
        long carried = purse.runes;
        boolean hadStain = purse.hasBloodstain();
        // Read before the stain fields are overwritten, so the loss message still reports the old
        // amount.
        long forfeited = hadStain ? purse.bloodstainRunes : 0L;

        if (carried <= 0L && !hadStain) {
            return;
        }
        if (carried > 0L) {
            class_3218 world = EntityCompat.serverWorld(player);
            class_2338 pos = player.method_24515();
            purse.runes = 0L;
            purse.bloodstainRunes = carried;
            purse.bloodstainDimension = dimensionOf(world);
            purse.bloodstainX = pos.method_10263();
            purse.bloodstainY = pos.method_10264();
            purse.bloodstainZ = pos.method_10260();
            player.method_7353(class_2561.method_43470("You dropped " + carried + " runes at " + pos.method_10263() + ", "
                    + pos.method_10264() + ", " + pos.method_10260() + ".").method_27692(class_124.field_1065), false);
        } else {
            purse.clearBloodstain();
        }
        if (forfeited > 0L) {
            player.method_7353(class_2561.method_43470("Your previous bloodstain faded. " + forfeited
                    + " runes are lost forever.").method_27692(class_124.field_1079), false);
        }
        state.method_80();
        CharacterLevelSystem.sync(player);
    }

    private static void tickRecovery(class_3222 player) {
        // Uses getData rather than getOrCreateData, so the tick never creates data for players who
        // have none.
        RpgPlayerState.PlayerData data = stateOf(player).getData(player.method_5667());
        if (data == null || !data.purse.hasBloodstain() || !player.method_5805()) {
            return;
        }
        Purse purse = data.purse;
        class_3218 world = EntityCompat.serverWorld(player);
        if (!dimensionOf(world).equals(purse.bloodstainDimension)) {
            return;
        }
        class_2338 pos = purse.bloodstainPos();
        // Measured to the block centre. Example: for a stain at (10, 64, 10) and a player at (12,
        // 64, 10.5), the distance is about 1.58, which is within range.
        double distance = Math.sqrt(player.method_5649(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D));
        if (distance > RECOVERY_RADIUS) {
            // Players who are out of range but closer than 64 blocks see particles marking the
            // stain.
            if (distance < 64.0D) {
                world.method_65096(class_2398.field_22246, pos.method_10263() + 0.5D, pos.method_10264() + 0.6D,
                        pos.method_10260() + 0.5D, 3, 0.18D, 0.45D, 0.18D, 0.0D);
            }
            return;
        }
        // The amount is read before clearBloodstain zeroes it. lifetimeEarned is not raised
        // because these runes were already counted when first earned.
        long recovered = purse.bloodstainRunes;
        purse.clearBloodstain();
        purse.runes = Math.min(MAX_RUNES, purse.runes + recovered);
        stateOf(player).method_80();
        world.method_65096(class_2398.field_23114, pos.method_10263() + 0.5D, pos.method_10264() + 0.8D,
                pos.method_10260() + 0.5D, 24, 0.4D, 0.6D, 0.4D, 0.02D);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 0.5F, 1.6F);
        player.method_7353(class_2561.method_43470("Recovered " + recovered + " runes.")
                .method_27692(class_124.field_1065), false);
        CharacterLevelSystem.sync(player);
    }

    /**
     * Exports the purse as named counters. The coordinate keys are written only when the stain is
     * in the player's current dimension; otherwise bloodstain_present is 0 and those keys are
     * absent.
     */
    public static void writeCounters(class_3222 player, RpgPlayerState.PlayerData data, Map<String, Long> counters) {
        Purse purse = data.purse;
        counters.put("runes", purse.runes);
        counters.put("runes_lifetime", purse.lifetimeEarned);
        counters.put("bloodstain_runes", purse.bloodstainRunes);
        boolean here = purse.hasBloodstain()
                && dimensionOf(EntityCompat.serverWorld(player)).equals(purse.bloodstainDimension);
        counters.put("bloodstain_present", here ? 1L : 0L);
        if (here) {
            counters.put("bloodstain_x", (long) purse.bloodstainX);
            counters.put("bloodstain_y", (long) purse.bloodstainY);
            counters.put("bloodstain_z", (long) purse.bloodstainZ);
        }
    }

    /**
     * The dimension key as a string; this is the value stored in bloodstainDimension and compared
     * against it.
     */
    private static String dimensionOf(class_3218 world) {
        return world.method_27983().method_29177().toString();
    }

    private static Purse purse(class_3222 player) {
        return stateOf(player).getOrCreateData(player.method_5667()).purse;
    }

    private static RpgPlayerState stateOf(class_3222 player) {
        return RpgPlayerState.get(EntityCompat.serverWorld(player).method_8503());
    }

    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("eldenreachrunes");
            // Running the bare command reports the purse of the player who runs it.
            root.executes(context -> report(context.getSource().method_9207(),
                    context.getSource()));
            root.then(class_2170.method_9247("give").requires(CommandCompat.gamemasters())
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .then(class_2170.method_9244("amount", LongArgumentType.longArg(1L, MAX_RUNES))
                                    .executes(context -> {
                                        class_3222 target = class_2186.method_9315(context, "player");
                                        long amount = LongArgumentType.getLong(context, "amount");
                                        RpgPlayerState state = stateOf(target);
                                        Purse purse = state.getOrCreateData(target.method_5667()).purse;
                                        // lifetimeEarned must be raised before runes changes,
                                        // because the headroom is computed from the old balance.
                                        // Example: with 999,999,900 runes and an amount of 500,
                                        // lifetime grows by 100 and runes are capped at
                                        // 1,000,000,000. Unlike award, this path skips the
                                        // field_7477 check and sends the target no message.
                                        purse.lifetimeEarned += Math.min(amount, MAX_RUNES - purse.runes);
                                        purse.runes = Math.min(MAX_RUNES, purse.runes + amount);
                                        state.method_80();
                                        CharacterLevelSystem.sync(target);
                                        context.getSource().method_9226(() -> class_2561.method_43470("Gave "
                                                + amount + " runes to " + target.method_5477().getString() + "."), false);
                                        return 1;
                                    }))));
            root.then(class_2170.method_9247("clearstain").requires(CommandCompat.gamemasters())
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(context -> {
                                class_3222 target = class_2186.method_9315(context, "player");
                                RpgPlayerState state = stateOf(target);
                                // The stain's runes are discarded, not returned to the purse.
                                state.getOrCreateData(target.method_5667()).purse.clearBloodstain();
                                state.method_80();
                                CharacterLevelSystem.sync(target);
                                context.getSource().method_9226(() -> class_2561.method_43470("Cleared the bloodstain of "
                                        + target.method_5477().getString() + "."), false);
                                return 1;
                            })));
            dispatcher.register(root);
        });
    }

    /**
     * Builds a single line with the balance and lifetime total, and adds the stain amount,
     * position and dimension only when a stain exists.
     */
    private static int report(class_3222 player, class_2168 source) {
        Purse purse = purse(player);
        StringBuilder line = new StringBuilder("Runes: " + purse.runes + " (lifetime " + purse.lifetimeEarned + ")");
        if (purse.hasBloodstain()) {
            line.append(" | bloodstain: ").append(purse.bloodstainRunes)
                    .append(" at ").append(purse.bloodstainX).append(", ").append(purse.bloodstainY)
                    .append(", ").append(purse.bloodstainZ).append(" in ").append(purse.bloodstainDimension);
        }
        source.method_9226(() -> class_2561.method_43470(line.toString()), false);
        return 1;
    }
}
