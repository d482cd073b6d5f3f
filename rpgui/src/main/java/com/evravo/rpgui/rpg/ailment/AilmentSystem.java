/*
 * Tracks ailment buildup per entity UUID on the server and turns full meters into procs. Damage
 * events enter through onDamaged, which routes player hits to bleed and hits on players by mobs to
 * that mob's affix ailments, both through add. add sums into the victim's meter and, once the sum
 * reaches the threshold, removes that meter and runs proc for capped damage, effects, particles,
 * sound and an action-bar message. Every tenth server tick decayAll shrinks idle meters, then
 * syncAll sends each player their own meters plus their last target's. It skips the send when the
 * string signature is unchanged; markForSync and clear drop signatures to force a resend.
 */
package com.evravo.rpgui.rpg.ailment;

import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.DamageEvents;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.network.AilmentSyncPayload;
import com.evravo.rpgui.rpg.CharacterLevelSystem;
import com.evravo.rpgui.rpg.RpgClass;
import com.evravo.rpgui.rpg.mob.MobAffix;
import com.evravo.rpgui.rpg.mob.MobLevelSystem;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Server-authoritative ailment buildup. Every damage event can build a meter; full meters
 * detonate. Attackers additionally receive the last target's buildup snapshot so the HUD can
 * render an enemy bar. Sync packets are diffed and cadence-limited to keep network traffic small.
 */
public final class AilmentSystem {
    /** Passive decay pauses for this long after the last buildup hit. */
    private static final long DECAY_DELAY_MILLIS = 2_500L;

    /** Server ticks between passive-decay integration steps. */
    private static final long DECAY_INTERVAL_TICKS = 10L;
    /** Below this, integer buildup snapshots read as zero and are dropped from packets. */
    private static final double MINIMUM_TRACKED = 0.5;

    /**
     * Entity UUID to its meters. An entry is created on the first buildup and removed when decay
     * empties it, by clear on death, disconnect or command, and all at once on server stop.
     */
    private static final Map<UUID, Meters> meters = new ConcurrentHashMap<>();

    /** Attacker -> last living entity they damaged. */
    private static final Map<UUID, UUID> lastTarget = new ConcurrentHashMap<>();

    /** Last payload signature per player, so unchanged state sends no packet. */
    private static final Map<UUID, String> lastSynced = new ConcurrentHashMap<>();

    /**
     * Guarded by the synchronized init, so repeated calls register the handlers only once;
     * registering twice would double buildup, decay and sync work.
     */
    private static boolean initialized;

    private AilmentSystem() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Net.registerS2C(AilmentSyncPayload.ID);

        DamageEvents.onDamaged(AilmentSystem::onDamaged);

        // decayAll runs before syncAll so each packet carries the values after decay; with an
        // interval of 10 this fires on ticks 0, 10, 20 and so on.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % DECAY_INTERVAL_TICKS == 0L) {
                decayAll(server);
                syncAll(server);
            }
        });

        // Dropping the dead entity's meters means no buildup outlives it under that UUID.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> clear(entity.method_5667()));
        // Besides the meters, the player's target link and signature are removed, so a player who
        // rejoins gets a full sync instead of a skipped one.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID playerId = handler.method_32311().method_5667();
            clear(playerId);
            lastTarget.remove(playerId);
            lastSynced.remove(playerId);
        });
        // The maps are static and outlive a single server in the same JVM, so they are emptied
        // when it stops.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            meters.clear();
            lastTarget.clear();
            lastSynced.clear();
        });
        registerCommands();
    }

    private static void onDamaged(class_1309 entity, class_1282 source, float baseDamage, float damageTaken, boolean blocked) {
        // Blocked or zero-damage hits build nothing.
        if (blocked || damageTaken <= 0) {
            return;
        }
        if (!(EntityCompat.world(entity) instanceof class_3218 world)) {
            return;
        }

        // The player-attacker branch is checked first, so a player hitting another player builds
        // bleed on the victim; attacker != entity excludes self-damage. The target link feeds the
        // enemy bar in syncAll.
        if (source.method_5529() instanceof class_3222 attacker && attacker != entity) {
            lastTarget.put(attacker.method_5667(), entity.method_5667());
            applyPlayerInflicted(world, attacker, entity, damageTaken);
        } else if (entity instanceof class_3222 victim && source.method_5529() instanceof class_1308 mob) {
            applyMobInflicted(world, mob, victim, damageTaken);
        }
    }

    /** Weapons build bleed; crits and class modify it. */
    private static void applyPlayerInflicted(class_3218 world, class_3222 attacker, class_1309 victim, float damage) {
        class_1799 weapon = attacker.method_6047();
        double amount = bleedPerHit(weapon, damage);

        // Crits build extra bleed; assassins build more.
        if (attacker.method_59922().method_43058() < CharacterLevelSystem.criticalChance(attacker)) {
            amount *= 1.5;
        }
        if (CharacterLevelSystem.selectedClass(attacker) == RpgClass.ASSASSIN) {
            amount *= 1.35;
        }

        if (amount > 0) {
            add(world, victim, Ailment.BLEED, amount, attacker);
        }
    }

    private static double bleedPerHit(class_1799 weapon, float damage) {
        // Some weapons open veins more easily; bare fists barely bleed.
        double weaponFactor = 1.0;
        // The instanceof test comes first, so a class_1743 item always gets 1.45 even if it
        // matches a later case; an empty stack gets 0.25 and anything else 1.0.
        class_1792 item = weapon.method_7909();
        if (item instanceof class_1743) {
            weaponFactor = 1.45;
        } else if (weapon.method_31574(class_1802.field_22022) || weapon.method_31574(class_1802.field_8802)) {
            weaponFactor = 1.2;
        } else if (weapon.method_7960()) {
            weaponFactor = 0.25;
        }
        // The base is capped at 34, which 3 + damage * 1.15 reaches near 26.96 damage. Example: an
        // empty hand dealing 1 gives 4.15 * 0.25 ≈ 1.04 per hit.
        double scaled = Math.min(34.0, 3.0 + damage * 1.15);
        return scaled * weaponFactor;
    }

    /** Mob affixes build ailments on the players they hit. */
    private static void applyMobInflicted(class_3218 world, class_1308 mob, class_3222 victim, float damage) {
        // Mobs without a level profile build no ailments.
        MobLevelSystem.Profile profile = MobLevelSystem.profileOf(mob).orElse(null);
        if (profile == null) {
            return;
        }
        // Each affix applies separately from the same hit, so one mob can build several meters at
        // once. Example: 10 damage gives 15 frostbite or bleed and 12 rot, because rot takes 80%.
        double amount = Math.min(30.0, 4.0 + damage * 1.1);
        if (profile.has(MobAffix.FROSTBOUND)) {
            add(world, victim, Ailment.FROSTBITE, amount, mob);
        }
        if (profile.has(MobAffix.VENOMOUS) || profile.has(MobAffix.WITHERING)) {
            add(world, victim, Ailment.ROT, amount * 0.8, mob);
        }
        if (profile.has(MobAffix.BERSERKER)) {
            add(world, victim, Ailment.BLEED, amount, mob);
        }
    }

    // ---- Core ----

    public static void add(class_3218 world, class_1309 victim, Ailment ailment, double amount, class_1309 source) {
        // Null input, amounts of zero or less and victims that are no longer alive are ignored.
        if (victim == null || ailment == null || amount <= 0 || !victim.method_5805()) {
            return;
        }
        // Creative and spectator players build no ailments.
        if (victim instanceof class_3222 player && (player.method_68878() || player.method_7325())) {
            return;
        }

        Meters entry = meters.computeIfAbsent(victim.method_5667(), ignored -> new Meters());
        // merge returns the new total. Example: 90 + 14.355 = 104.355 reaches 100, so the meter is
        // removed before proc and the excess of 4.355 is not carried over.
        double value = entry.values.merge(ailment, amount, Double::sum);
        // Each hit restarts the decay delay for all of this entity's meters, not just the one that
        // grew.
        entry.lastAppliedEpochMillis = System.currentTimeMillis();

        if (value >= Ailment.THRESHOLD) {
            entry.values.remove(ailment);
            proc(world, victim, ailment, source);
        }
        // Runs after a proc too, so the emptied meter is resent on the next sync.
        markForSync(victim, source);
    }

    private static void proc(class_3218 world, class_1309 victim, Ailment ailment, class_1309 source) {
        double procFraction = ailment.procHealthFraction();
        if (procFraction > 0) {
            // Max health times the fraction, capped at a quarter of max health. Example: 20 max
            // health with bleed's 0.14 deals 2.8; the current fractions never reach the cap.
            float trueDamage = (float) Math.min(victim.method_6063() * procFraction, victim.method_6063() * 0.25);
            if (trueDamage > 0) {
                EntityCompat.damage(victim, world, world.method_48963().method_48831(), trueDamage);
            }
        }

        switch (ailment) {
            case BLEED -> {
                world.method_65096(class_2398.field_11209, victim.method_23317(), victim.method_23323(0.6), victim.method_23321(), 14, 0.35, 0.35, 0.35, 0.15);
                world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), class_3417.field_15016, class_3419.field_15248, 0.7F, 0.7F);
            }
            case FROSTBITE -> {
                // Durations come from the enum, for example 140 ticks for frostbite; an amplifier
                // of 1 is the effect's second level.
                victim.method_6092(new class_1293(class_1294.field_5909, ailment.effectDurationTicks(), 1));
                victim.method_6092(new class_1293(class_1294.field_5901, ailment.effectDurationTicks(), 1));
                victim.method_6092(new class_1293(class_1294.field_5911, ailment.effectDurationTicks(), 0));
                world.method_65096(class_2398.field_28013, victim.method_23317(), victim.method_23323(0.6), victim.method_23321(), 22, 0.4, 0.5, 0.4, 0.02);
                world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), class_3417.field_15081, class_3419.field_15248, 0.6F, 1.5F);
            }
            case ROT -> {
                victim.method_6092(new class_1293(class_1294.field_5899, ailment.effectDurationTicks(), 1));
                // This second effect lasts half as long, so rot's 240 ticks become 120.
                victim.method_6092(new class_1293(class_1294.field_5920, ailment.effectDurationTicks() / 2, 0));
                world.method_65096(class_2398.field_11246, victim.method_23317(), victim.method_23323(0.6), victim.method_23321(), 20, 0.4, 0.5, 0.4, 0.01);
                world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), class_3417.field_14657, class_3419.field_15248, 0.5F, 0.6F);
            }
            default -> {
            }
        }

        // A player victim sees the uppercased name on the action bar. Otherwise a player source
        // sees the name and the victim's name. Mob-versus-mob procs and command procs on
        // non-players show no message.
        if (victim instanceof class_3222 player) {
            player.method_7353(class_2561.method_43470(ailment.displayName().toUpperCase(Locale.ROOT) + "!").method_27692(ailment.color()), true);
        } else if (source instanceof class_3222 attacker) {
            attacker.method_7353(class_2561.method_43470(ailment.displayName() + " — " + victim.method_5477().getString()).method_27692(ailment.color()), true);
        }
    }

    // ---- Ticking & sync ----

    private static void decayAll(MinecraftServer server) {
        long now = System.currentTimeMillis();
        // Each call removes a fixed half second's worth of decay, while the delay check uses
        // wall-clock millis. Example: frostbite loses 3 * 0.5 = 1.5 points per step.
        double step = DECAY_INTERVAL_TICKS / 20.0;
        meters.entrySet().removeIf(entry -> {
            Meters value = entry.getValue();
            // Entities hit within the last 2.5 s keep all their meters untouched.
            if (now - value.lastAppliedEpochMillis < DECAY_DELAY_MILLIS) {
                return false;
            }
            value.values.entrySet().removeIf(meter -> {
                double next = meter.getValue() - meter.getKey().decayPerSecond() * step;
                // Meters falling below 0.5 are dropped rather than kept as fractions; example:
                // bleed at 1.5 minus 2.0 gives -0.5 and is removed. The outer removeIf then drops
                // the entity once its map is empty.
                if (next < MINIMUM_TRACKED) {
                    return true;
                }
                meter.setValue(next);
                return false;
            });
            return value.values.isEmpty();
        });
    }

    private static void syncAll(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            Map<String, Integer> self = snapshot(player.method_5667());
            Map<String, Integer> target = Map.of();
            String targetName = "";
            UUID targetId = lastTarget.get(player.method_5667());
            if (targetId != null) {
                // The target is looked up by UUID only in the player's own world. If it is missing
                // there or dead, the link is removed; if it is alive with no buildup, the link
                // stays but no enemy bar is sent.
                class_1297 targetEntity = EntityCompat.serverWorld(player).method_66347(targetId);
                if (targetEntity instanceof class_1309 living && living.method_5805()) {
                    Map<String, Integer> targetMeter = snapshot(targetId);
                    if (!targetMeter.isEmpty()) {
                        target = targetMeter;
                        targetName = living.method_5477().getString();
                    }
                } else {
                    lastTarget.remove(player.method_5667());
                }
            }
            // Built from the maps' string forms over rounded integers, so decay that does not
            // change a rounded value, such as 42.4 to 41.9, both 42, sends no packet.
            String signature = self + "|" + target + "|" + targetName;
            if (signature.equals(lastSynced.get(player.method_5667()))) {
                continue;
            }
            lastSynced.put(player.method_5667(), signature);
            Net.sendToClient(player, AilmentSyncPayload.ID, new AilmentSyncPayload(self, target, targetName));
        }
    }

    private static Map<String, Integer> snapshot(UUID entityId) {
        Meters entry = meters.get(entityId);
        if (entry == null || entry.values.isEmpty()) {
            return Map.of();
        }
        // A LinkedHashMap filled in enum order keeps the string form, and so the signature, stable
        // for equal contents.
        Map<String, Integer> view = new LinkedHashMap<>();
        for (Ailment ailment : Ailment.values()) {
            Double value = entry.values.get(ailment);
            if (value != null && value >= MINIMUM_TRACKED) {
                // Values are clamped to THRESHOLD and rounded to ints; values below 0.5 are left
                // out, and an entity with no meters yields an empty map.
                view.put(ailment.id(), (int) Math.round(Math.min(Ailment.THRESHOLD, value)));
            }
        }
        return view;
    }

    private static void markForSync(class_1309 victim, class_1309 source) {
        // Any buildup change forces a fresh sync for the players involved.
        if (source instanceof class_3222 player) {
            // Removing the signature makes the next syncAll send even when the new signature
            // equals the old one.
            lastSynced.remove(player.method_5667());
        }
        if (victim instanceof class_3222 player) {
            lastSynced.remove(player.method_5667());
        }
    }

    /**
     * lastTarget links pointing at this entity stay until syncAll finds the target dead, missing
     * or without buildup.
     */
    public static void clear(UUID entityId) {
        meters.remove(entityId);
        lastSynced.remove(entityId);
    }

    /** Amount of an ailment currently built up on an entity. */
    public static int buildup(UUID entityId, Ailment ailment) {
        Meters entry = meters.get(entityId);
        if (entry == null) {
            return 0;
        }
        Double value = entry.values.get(ailment);
        // Rounds the raw value with neither the THRESHOLD clamp nor the 0.5 cutoff that snapshot
        // applies, and returns 0 when nothing is tracked.
        return value == null ? 0 : (int) Math.round(value);
    }

    private static final class Meters {
        /**
         * After add returns, no value here is at or above THRESHOLD, because reaching it removes
         * the key.
         */
        private final Map<Ailment, Double> values = new EnumMap<>(Ailment.class);
        private volatile long lastAppliedEpochMillis = System.currentTimeMillis();
    }

    // ---- GM commands ----

    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Every subcommand hangs off this root, so the gamemaster requirement covers all of
            // them.
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("eldenreachailment");
            root.requires(CommandCompat.gamemasters());

            root.then(class_2170.method_9247("apply")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .then(class_2170.method_9244("ailment", StringArgumentType.word())
                                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 1000))
                                            .executes(context -> {
                                                class_3222 target = class_2186.method_9315(context, "player");
                                                Ailment ailment = Ailment.byId(StringArgumentType.getString(context, "ailment"));
                                                if (ailment == null) {
                                                    context.getSource().method_9213(class_2561.method_43470("Unknown ailment. Try bleed, frostbite or rot."));
                                                    return 0;
                                                }
                                                // Goes through add with a null source, so the
                                                // creative and spectator skip and the threshold
                                                // still apply. An amount of 1000 procs once and
                                                // leaves the meter empty.
                                                add(EntityCompat.serverWorld(target), target, ailment, IntegerArgumentType.getInteger(context, "amount"), null);
                                                return 1;
                                            })))));

            root.then(class_2170.method_9247("clear")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(context -> {
                                class_3222 target = class_2186.method_9315(context, "player");
                                // The signature is also cleared, so the next sync tick sends the
                                // target empty bars.
                                clear(target.method_5667());
                                context.getSource().method_9226(() -> class_2561.method_43470("Cleared ailments on " + target.method_5477().getString() + "."), false);
                                return 1;
                            })));

            root.then(class_2170.method_9247("status")
                    .executes(context -> {
                        class_3222 player = context.getSource().method_9207();
                        // Shows the same rounded, clamped view the HUD receives, not the raw
                        // doubles.
                        Map<String, Integer> values = snapshot(player.method_5667());
                        context.getSource().method_9226(() -> class_2561.method_43470(values.isEmpty() ? "No ailment buildup." : "Buildup: " + values)
                                .method_27692(class_124.field_1080), false);
                        return 1;
                    }));

            dispatcher.register(root);
        });
    }
}
