/*
 * Promotes ordinary mobs into bosses and runs their fights from server events. Every live boss is
 * an Instance in the shared `active` map, keyed by entity UUID; promotion and entity loading add
 * to it, while death, unload and server stop remove entries and clear their bars. Every 10 ticks
 * `tick` walks the map to update each boss's bar, audience and phase, then picks a ready ability
 * for `cast` to dispatch. Every 6000 ticks a per-player roll may place a boss far from that
 * player, and the command tree summons, lists and counts bosses through the same `promote` path.
 */
package com.evravo.rpgui.rpg.boss;

import com.evravo.rpgui.compat.AttrOp;
import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.compat.CommandCompat;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.progress.ProgressSystem;
import com.evravo.rpgui.progress.SkillType;
import com.evravo.rpgui.rpg.CharacterLevelSystem;
import com.evravo.rpgui.rpg.ailment.Ailment;
import com.evravo.rpgui.rpg.ailment.AilmentSystem;
import com.evravo.rpgui.rpg.rune.RuneSystem;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Runtime boss fights.
 *
 * <p>A boss is an ordinary mob promoted in place with raised health, damage,
 * armor and knockback resistance, a name, a shared boss bar, and a three-phase
 * ability rotation driven by the server tick. Abilities are built from vanilla
 * particle/sound events, status effects, ailments and direct player pushback.
 *
 * <p>Bosses come from {@code /eldenreachboss summon}, natural spawning near
 * players in the overworld, and re-registration of a tagged boss when it is
 * loaded again.
 */
public final class BossSystem {
    /**
     * The full tag is this prefix plus the type id. `typeOf` strips the prefix to find the
     * BossType, and this tag is the only link back to a type after the in-memory Instance is
     * dropped on unload. Changing the prefix leaves bosses already tagged with the old one
     * unrecognised.
     */
    private static final String TAG_PREFIX = "evravo.boss.";

    /**
     * Compared against squared distance, so the threshold is 48 × 48 = 2304. Only `updateAudience`
     * reads it; the reward radius in `onDeath` is a separate literal 48.0.
     */
    private static final double ENGAGE_RADIUS = 48.0;
    /**
     * `victims` squares it, so a player is hit when the squared distance is at most 144.
     */
    private static final double ABILITY_RADIUS = 12.0;
    /**
     * `tick` runs only when the tick count is a multiple of 10, so cooldowns resolve to the next
     * multiple. For example, a cast at 100 with a 35-tick cooldown sets readyAt 135, and the
     * ability can first be chosen at 140.
     */
    private static final long TICK_INTERVAL = 10L;
    /**
     * 6000 is also a multiple of TICK_INTERVAL, so on these ticks the handler runs `tick` first
     * and then the spawn roll.
     */
    private static final long SPAWN_INTERVAL_TICKS = 6000L;
    /**
     * Per-player, per-roll chance: a roll above 0.18 skips that player.
     */
    private static final double SPAWN_CHANCE = 0.18;
    /**
     * The spawn distance is 110 plus a random draw bounded by 190 − 110 = 80.
     */
    private static final int SPAWN_MIN_DISTANCE = 110;
    private static final int SPAWN_MAX_DISTANCE = 190;
    /** A natural boss never spawns within this many blocks of another boss. */
    private static final int BOSS_EXCLUSION_RADIUS = 320;

    /**
     * `promote` and `onEntityLoad` use the same four ids, so both paths set the same named
     * modifiers.
     */
    private static final class_2960 HEALTH_MODIFIER =
            class_2960.method_60655("evravo", "boss.max_health");
    private static final class_2960 DAMAGE_MODIFIER =
            class_2960.method_60655("evravo", "boss.attack_damage");
    private static final class_2960 ARMOR_MODIFIER =
            class_2960.method_60655("evravo", "boss.armor");
    private static final class_2960 KNOCKBACK_MODIFIER =
            class_2960.method_60655("evravo", "boss.knockback_resistance");

    /**
     * A ConcurrentHashMap's iterators do not throw ConcurrentModificationException, so the map can
     * change during `tick`'s loop without ending the pass. For example, an entity may die or
     * unload while a cast runs.
     */
    private static final Map<UUID, Instance> active = new ConcurrentHashMap<>();
    /**
     * Read and written only inside the synchronized `init`.
     */
    private static boolean initialized;

    private BossSystem() {
    }

    /** Live state for one loaded boss. */
    private static final class Instance {
        /**
         * Fixed for the life of the instance and chosen from the entity's tag, so a reloaded boss
         * gets back the same type.
         */
        private final BossType type;
        /**
         * Created with no players; `updateAudience` adds and removes viewers on each tick pass.
         */
        private final class_3213 bar;
        /**
         * Maps an ability to the absolute tick at which it becomes usable again. A missing key
         * means the ability is ready now, since `tickBoss` defaults it to 0.
         */
        private final Map<BossAbility, Long> readyAt = new EnumMap<>(BossAbility.class);
        /**
         * Starts at 1 and only ever rises. A fresh Instance after a reload restarts at 1, and the
         * next `updatePhase` call jumps straight to the phase matching the current fraction.
         */
        private int phase = 1;
        /**
         * Makes `enrage` take effect once per Instance; later ENRAGE casts still announce and
         * consume the cooldown but do nothing else.
         */
        private boolean enraged;

        private Instance(BossType type) {
            this.type = type;
            bar = new class_3213(
                    class_2561.method_43470(type.displayName()).method_27692(type.nameColor()),
                    type.barColor(),
                    class_1259.class_1261.field_5791);
            bar.method_5406(true);
        }
    }

    /** Idempotent: registers the event handlers and commands once. */
    public static synchronized void init() {
        // Repeated calls return early, so handlers and commands are never registered twice.
        if (initialized) {
            return;
        }
        initialized = true;

        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> onEntityLoad(entity));
        // Unloading drops the instance and clears its bar. If the same tagged mob loads again,
        // `onEntityLoad` builds a fresh Instance with phase 1 and no cooldowns.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            Instance instance = active.remove(entity.method_5667());
            if (instance != null) {
                instance.bar.method_14094();
            }
        });
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> onDeath(entity));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The two checks are independent, so one tick may run both the AI pass and the spawn
            // roll.
            if (server.method_3780() % TICK_INTERVAL == 0L) {
                tick(server);
            }
            if (server.method_3780() % SPAWN_INTERVAL_TICKS == 0L) {
                trySpawnNatural(server);
            }
        });
        // Clearing here leaves the map empty for any later server in the same process. Because
        // `initialized` stays true, the already registered handlers simply keep serving that
        // server.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            active.values().forEach(instance -> instance.bar.method_14094());
            active.clear();
        });
        registerCommands();
    }

    // -- Summoning ------------------------------------------------------------

    /** Summons a boss at {@code pos}; returns the promoted entity or null. */
    public static class_1308 summonAt(class_3218 world, class_2338 pos, BossType type) {
        // A null from `create` makes this method return null before anything is spawned.
        class_1308 mob = create(world, type);
        if (mob == null) {
            return null;
        }
        // Centres the mob on the block with +0.5 on x and z and gives it a random yaw in 0–360.
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                world.method_8409().method_43057() * 360.0F, 0.0F);
        world.method_8649(mob);
        // Promotion runs after spawning, so the tag and modifiers are applied to the entity
        // already in the world.
        promote(mob, type);
        return mob;
    }

    private static class_1308 create(class_3218 world, BossType type) {
        // May return null; every caller checks for that.
        return type.base().method_5883(world, class_3730.field_16467);
    }

    /** Applies boss stats and registers the live instance. */
    public static void promote(class_1308 mob, BossType type) {
        // `typeOf`, `isBoss` and `onEntityLoad` all read this tag, so it must be added for the
        // boss to survive a reload.
        mob.method_5780(TAG_PREFIX + type.id());
        // The multiplier minus one is added as a fraction of base. For example, a multiplier of 6
        // adds 5 × base, so a base of 20 becomes 120.
        Attributes.MAX_HEALTH.setModifier(mob, HEALTH_MODIFIER,
                type.healthMultiplier() - 1.0, AttrOp.ADD_MULTIPLIED_BASE);
        Attributes.ATTACK_DAMAGE.setModifier(mob, DAMAGE_MODIFIER,
                type.damageMultiplier() - 1.0, AttrOp.ADD_MULTIPLIED_BASE);
        // Armor and knockback resistance get flat additions that are the same for every boss type.
        Attributes.ARMOR.setModifier(mob, ARMOR_MODIFIER, 8.0, AttrOp.ADD_VALUE);
        Attributes.KNOCKBACK_RESISTANCE.setModifier(mob, KNOCKBACK_MODIFIER, 0.9, AttrOp.ADD_VALUE);
        // The value passed is read after the modifiers above are applied, so it reflects the
        // raised stats.
        mob.method_6033(mob.method_6063());
        mob.method_5665(class_2561.method_43470(type.displayName()).method_27692(type.nameColor()));
        mob.method_5880(false);
        mob.method_5971();
        // `put` replaces any instance already held for this UUID with fresh state: phase 1, no
        // cooldowns, not enraged.
        active.put(mob.method_5667(), new Instance(type));
    }

    /** Re-registers a tagged boss when it is loaded again. */
    private static void onEntityLoad(class_1297 entity) {
        // Skipping UUIDs already in `active` keeps a live boss's phase and cooldowns from being
        // reset by a second load event.
        if (!(entity instanceof class_1308 mob) || active.containsKey(mob.method_5667())) {
            return;
        }
        BossType type = typeOf(mob);
        if (type != null) {
            // Only the four modifiers are reapplied here; unlike `promote`, no tag, name or health
            // value is set.
            Attributes.MAX_HEALTH.setModifier(mob, HEALTH_MODIFIER,
                    type.healthMultiplier() - 1.0, AttrOp.ADD_MULTIPLIED_BASE);
            Attributes.ATTACK_DAMAGE.setModifier(mob, DAMAGE_MODIFIER,
                    type.damageMultiplier() - 1.0, AttrOp.ADD_MULTIPLIED_BASE);
            Attributes.ARMOR.setModifier(mob, ARMOR_MODIFIER, 8.0, AttrOp.ADD_VALUE);
            Attributes.KNOCKBACK_RESISTANCE.setModifier(mob, KNOCKBACK_MODIFIER, 0.9, AttrOp.ADD_VALUE);
            active.put(mob.method_5667(), new Instance(type));
        }
    }

    private static BossType typeOf(class_1308 mob) {
        // The first tag with the prefix decides. If the id after it is unknown, `byId` can yield
        // null, and the mob is then treated as no boss.
        for (String tag : mob.method_5752()) {
            if (tag.startsWith(TAG_PREFIX)) {
                return BossType.byId(tag.substring(TAG_PREFIX.length()));
            }
        }
        return null;
    }

    /**
     * Based on the tag alone, so it is also true for a tagged mob that has no entry in `active`.
     */
    public static boolean isBoss(class_1297 entity) {
        return entity instanceof class_1308 mob && typeOf(mob) != null;
    }

    // -- Tick AI --------------------------------------------------------------

    private static void tick(MinecraftServer server) {
        if (active.isEmpty()) {
            return;
        }
        long now = server.method_3780();
        // Each boss UUID is looked up in every world. A boss is ticked only in the world where the
        // lookup finds a living mob, at a cost of worlds × bosses lookups per pass.
        for (class_3218 world : server.method_3738()) {
            for (Map.Entry<UUID, Instance> entry : active.entrySet()) {
                class_1297 entity = world.method_66347(entry.getKey());
                if (entity instanceof class_1308 mob && mob.method_5805()) {
                    tickBoss(world, mob, entry.getValue(), now);
                }
            }
        }
    }

    private static void tickBoss(class_3218 world, class_1308 mob, Instance instance, long now) {
        // A zero or negative divisor gives a fraction of 0 instead of a division error. The bar
        // value is then clamped to the range 0–1.
        float fraction = mob.method_6063() <= 0.0F ? 0.0F : mob.method_6032() / mob.method_6063();
        instance.bar.method_5408(Math.max(0.0F, Math.min(1.0F, fraction)));
        updateAudience(world, mob, instance);
        // The phase is updated before the ability pool is read, so a boss crossing a threshold can
        // use new-phase abilities on the same pass.
        updatePhase(world, mob, instance, fraction);

        class_1309 target = mob.method_5968();
        // With no live target the bar, audience and phase still update, but nothing is cast and no
        // cooldown changes.
        if (target == null || !target.method_5805()) {
            return;
        }

        // Pick a random ready ability for the current phase.
        List<BossAbility> available = new ArrayList<>();
        // An ability is ready once `now` reaches its readyAt value; abilities never cast count as
        // ready.
        for (BossAbility ability : instance.type.abilitiesFor(instance.phase)) {
            if (now >= instance.readyAt.getOrDefault(ability, 0L)) {
                available.add(ability);
            }
        }
        if (available.isEmpty()) {
            return;
        }
        // Each ready ability has an equal chance of being chosen.
        BossAbility chosen = available.get(mob.method_59922().method_43048(available.size()));
        // The cooldown is stamped before `cast` runs, so it is spent even when the cast has no
        // effect, such as a repeated ENRAGE or an ability the switch does not handle.
        instance.readyAt.put(chosen, now + chosen.cooldownTicks());
        cast(world, mob, instance, chosen, target);
    }

    /** Nearby players see (and get removed from) the boss bar. */
    private static void updateAudience(class_3218 world, class_1308 mob, Instance instance) {
        // Only players in the boss's own world are candidates, so the bar is removed for anyone
        // who changes world.
        List<class_3222> nearby = world.method_18766(
                candidate -> candidate.method_5805() && !candidate.method_7325()
                        && candidate.method_5858(mob) <= ENGAGE_RADIUS * ENGAGE_RADIUS);
        for (class_3222 player : nearby) {
            instance.bar.method_14088(player);
        }
        // Iterating a copy lets players be removed from the bar inside the loop.
        for (class_3222 player : List.copyOf(instance.bar.method_14092())) {
            if (!nearby.contains(player)) {
                instance.bar.method_14089(player);
            }
        }
    }

    /**
     * Index 0 is never used. The phase only changes when it rises, so the suffix shown is II or
     * III and phase 1 has no suffix.
     */
    private static final String[] ROMAN = {"", "I", "II", "III"};

    private static void updatePhase(class_3218 world, class_1308 mob, Instance instance, float fraction) {
        // The thresholds are checked from the lowest up. A drop from above PHASE_2_THRESHOLD to
        // below PHASE_3_THRESHOLD within one pass goes straight from 1 to 3, and only phase 3 is
        // announced.
        int wanted = fraction <= BossType.PHASE_3_THRESHOLD ? 3 : fraction <= BossType.PHASE_2_THRESHOLD ? 2 : 1;
        // Healing, for example by MEND, never moves a boss back to an earlier phase.
        if (wanted <= instance.phase) {
            return;
        }
        instance.phase = wanted;
        instance.bar.method_5413(
                class_2561.method_43470(instance.type.displayName() + "  ·  " + ROMAN[wanted])
                        .method_27692(instance.type.nameColor()));
        world.method_8396(null, mob.method_24515(), class_3417.field_14792,
                class_3419.field_15251, 0.9F, 1.4F);
        world.method_65096(class_2398.field_11236, mob.method_23317(), mob.method_23323(0.6),
                mob.method_23321(), 12, 1.2, 0.8, 1.2, 0.0);
        // `announce` reaches only players currently on the bar, that is, within ENGAGE_RADIUS.
        announce(world, mob, instance, class_2561.method_43470(
                instance.type.displayName() + " — phase " + wanted)
                .method_27692(class_124.field_1061));
    }

    // -- Abilities ------------------------------------------------------------

    private static void cast(class_3218 world, class_1308 mob, Instance instance,
                             BossAbility ability, class_1309 target) {
        // Every cast is announced first, including casts that end up doing nothing.
        announce(world, mob, instance, class_2561.method_43470(
                instance.type.displayName() + " " + ability.announcement())
                .method_27692(instance.type.nameColor()));

        // Any ability without a case falls to the empty default, which still consumes its
        // cooldown.
        switch (ability) {
            case SUMMON_ADDS -> summonAdds(world, mob, instance);
            case GROUND_SLAM -> groundSlam(world, mob);
            case ARCANE_BARRAGE -> arcaneBarrage(world, mob, target);
            case FIRE_NOVA -> fireNova(world, mob);
            case METEOR -> meteor(world, mob, target);
            case ROT_AURA -> aura(world, mob, Ailment.ROT, 26.0, class_2398.field_11246);
            case FROST_NOVA -> frostNova(world, mob);
            case BLEED_FLURRY -> bleedFlurry(world, mob, target);
            case CHARGE -> charge(world, mob, target);
            case VANISH -> vanish(world, mob, target);
            case LIGHTNING_CALL -> lightningCall(world, target);
            case MEND -> mend(world, mob);
            case ENRAGE -> enrage(world, mob, instance);
            default -> {
            }
        }
    }

    private static void summonAdds(class_3218 world, class_1308 mob, Instance instance) {
        // Phase 1, 2 and 3 give 3, 4 and 5 adds.
        int count = 2 + instance.phase;
        for (int index = 0; index < count; index++) {
            class_1308 add = (class_1308) class_1299.field_6051.method_5883(world, class_3730.field_16471);
            if (add == null) {
                continue;
            }
            // The adds are spaced evenly on a circle of radius 2.5. With 4 adds the angles are 0,
            // 90, 180 and 270 degrees.
            double angle = index * (Math.PI * 2.0 / count);
            add.method_5808(mob.method_23317() + Math.cos(angle) * 2.5,
                    mob.method_23318(),
                    mob.method_23321() + Math.sin(angle) * 2.5,
                    world.method_8409().method_43057() * 360.0F, 0.0F);
            // Each add takes the boss's current target, which `tickBoss` has already checked to be
            // alive.
            add.method_5980(mob.method_5968());
            world.method_8649(add);
            world.method_65096(class_2398.field_23114, add.method_23317(),
                    add.method_23318() + 1.0, add.method_23321(), 10, 0.3, 0.5, 0.3, 0.02);
        }
    }

    private static void groundSlam(class_3218 world, class_1308 mob) {
        world.method_8396(null, mob.method_24515(), class_3417.field_14733,
                class_3419.field_15251, 0.9F, 0.6F);
        world.method_65096(class_2398.field_11236, mob.method_23317(), mob.method_23318(),
                mob.method_23321(), 8, 2.0, 0.2, 2.0, 0.0);
        // Every qualifying player within 12 blocks is pushed along the boss-to-player direction
        // and then takes 7 damage.
        for (class_3222 player : victims(world, mob, ABILITY_RADIUS)) {
            class_243 push = EntityCompat.pos(player).method_1020(EntityCompat.pos(mob)).method_1029();
            player.method_6005(1.4, -push.field_1352, -push.field_1350);
            hurt(world, mob, player, 7.0F);
        }
    }

    private static void arcaneBarrage(class_3218 world, class_1308 mob, class_1309 target) {
        world.method_8396(null, mob.method_24515(), class_3417.field_14858,
                class_3419.field_15251, 1.0F, 1.1F);
        // The particle trail runs from 1.2 above the boss to 1.0 above the target. With steps of
        // 0.06 it draws 17 points, at 0, 0.06, …, 0.96, because the next step, 1.02, exceeds 1.0.
        class_243 from = EntityCompat.pos(mob).method_1031(0.0, 1.2, 0.0);
        class_243 to = EntityCompat.pos(target).method_1031(0.0, 1.0, 0.0);
        for (double step = 0.0; step <= 1.0; step += 0.06) {
            class_243 point = from.method_35590(to, step);
            world.method_65096(class_2398.field_11249, point.field_1352, point.field_1351,
                    point.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // The damage and the 60-tick effect at amplifier 0 apply regardless of anything between
        // boss and target, since the trail is only particles.
        hurt(world, mob, target, 6.5F);
        target.method_6092(new class_1293(class_1294.field_5909, 60, 0));
    }

    private static void fireNova(class_3218 world, class_1308 mob) {
        world.method_8396(null, mob.method_24515(), class_3417.field_15013,
                class_3419.field_15251, 1.2F, 0.7F);
        world.method_65096(class_2398.field_11240, mob.method_23317(), mob.method_23323(0.5),
                mob.method_23321(), 90, 3.0, 0.6, 3.0, 0.06);
        // Each player in range takes 8 damage, then the call with 5.0.
        for (class_3222 player : victims(world, mob, ABILITY_RADIUS)) {
            hurt(world, mob, player, 8.0F);
            player.method_5639(5.0F);
        }
    }

    private static void meteor(class_3218 world, class_1308 mob, class_1309 target) {
        // The blast is centred on the target's block position when it is cast.
        class_2338 where = target.method_24515();
        world.method_8396(null, where, class_3417.field_14970, class_3419.field_15251, 1.4F, 0.5F);
        world.method_65096(class_2398.field_11239, where.method_10263() + 0.5,
                where.method_10264() + 0.2, where.method_10260() + 0.5, 40, 1.5, 0.1, 1.5, 0.0);
        // Squared distance at most 16 means within 4 blocks of the block centre. Only players are
        // hit, so a non-player target takes nothing. Unlike `victims`, this filter does not test
        // `method_68878`.
        for (class_3222 player : world.method_18766(candidate -> candidate.method_5805()
                && !candidate.method_7325()
                && candidate.method_5707(class_243.method_24953(where)) <= 16.0)) {
            hurt(world, mob, player, 11.0F);
            player.method_5639(4.0F);
        }
    }

    /**
     * Adds `buildup` of the ailment to each player in range; in this file only ROT_AURA calls it,
     * with 26.0.
     */
    private static void aura(class_3218 world, class_1308 mob, Ailment ailment,
                             double buildup, class_2394 particle) {
        world.method_65096(particle, mob.method_23317(), mob.method_23323(0.5),
                mob.method_23321(), 40, 4.0, 1.0, 4.0, 0.01);
        for (class_3222 player : victims(world, mob, ABILITY_RADIUS)) {
            AilmentSystem.add(world, player, ailment, buildup, mob);
        }
    }

    private static void frostNova(class_3218 world, class_1308 mob) {
        world.method_8396(null, mob.method_24515(), class_3417.field_15081,
                class_3419.field_15251, 1.2F, 0.6F);
        world.method_65096(class_2398.field_28013, mob.method_23317(), mob.method_23323(0.5),
                mob.method_23321(), 70, 3.5, 0.8, 3.5, 0.05);
        // Each player in range gets 45 frostbite buildup, a 100-tick effect at amplifier 1, then 4
        // damage.
        for (class_3222 player : victims(world, mob, ABILITY_RADIUS)) {
            AilmentSystem.add(world, player, Ailment.FROSTBITE, 45.0, mob);
            player.method_6092(new class_1293(class_1294.field_5909, 100, 1));
            hurt(world, mob, player, 4.0F);
        }
    }

    private static void bleedFlurry(class_3218 world, class_1308 mob, class_1309 target) {
        world.method_8396(null, mob.method_24515(), class_3417.field_14706,
                class_3419.field_15251, 1.0F, 1.3F);
        world.method_65096(class_2398.field_11209, target.method_23317(), target.method_23323(0.6),
                target.method_23321(), 16, 0.4, 0.4, 0.4, 0.1);
        // The target takes 5 damage, then gets 55 bleed buildup from the boss.
        hurt(world, mob, target, 5.0F);
        AilmentSystem.add(world, target, Ailment.BLEED, 55.0, mob);
    }

    private static void charge(class_3218 world, class_1308 mob, class_1309 target) {
        // The push is a normalised direction toward the target. Its horizontal parts are scaled by
        // 1.9, and a fixed 0.42 is used vertically.
        class_243 toward = EntityCompat.pos(target).method_1020(EntityCompat.pos(mob)).method_1029();
        mob.method_5762(toward.field_1352 * 1.9, 0.42, toward.field_1350 * 1.9);
        world.method_8396(null, mob.method_24515(), class_3417.field_14671,
                class_3419.field_15251, 1.0F, 1.4F);
    }

    private static void vanish(class_3218 world, class_1308 mob, class_1309 target) {
        world.method_65096(class_2398.field_11237, mob.method_23317(), mob.method_23323(0.5),
                mob.method_23321(), 40, 0.5, 0.8, 0.5, 0.03);
        mob.method_6092(new class_1293(class_1294.field_5905, 60, 0));
        // The boss is placed 2 blocks opposite the target's `method_5828` vector on x and z, at
        // the target's y, taking the target's `method_36454` value. For example, a vector of (0,
        // 0, 1) puts the boss at z − 2.
        class_243 look = target.method_5828(1.0F);
        mob.method_5808(target.method_23317() - look.field_1352 * 2.0, target.method_23318(),
                target.method_23321() - look.field_1350 * 2.0, target.method_36454(), 0.0F);
        world.method_8396(null, mob.method_24515(), class_3417.field_14879,
                class_3419.field_15251, 1.0F, 0.8F);
    }

    /** Strikes the target's block with a lightning bolt. */
    private static void lightningCall(class_3218 world, class_1309 target) {
        // If creation returns null the call ends without effect.
        class_1538 bolt = (class_1538) class_1299.field_6112.method_5883(world, class_3730.field_16461);
        if (bolt == null) {
            return;
        }
        class_2338 strike = target.method_24515();
        bolt.method_5808(strike.method_10263() + 0.5, strike.method_10264(),
                strike.method_10260() + 0.5, 0.0F, 0.0F);
        world.method_8649(bolt);
    }

    private static void mend(class_3218 world, class_1308 mob) {
        // Adds 8% of the `method_6063` value; for example, 300 gives 24.
        mob.method_6025(mob.method_6063() * 0.08F);
        world.method_65096(class_2398.field_11201, mob.method_23317(), mob.method_23323(0.8),
                mob.method_23321(), 12, 0.6, 0.6, 0.6, 0.0);
    }

    private static void enrage(class_3218 world, class_1308 mob, Instance instance) {
        // Runs once per Instance. It applies three 12000-tick effects at amplifiers 1, 1 and 0,
        // all with the same three boolean flags.
        if (instance.enraged) {
            return;
        }
        instance.enraged = true;
        mob.method_6092(new class_1293(class_1294.field_5910, 12000, 1, true, false, true));
        mob.method_6092(new class_1293(class_1294.field_5904, 12000, 1, true, false, true));
        mob.method_6092(new class_1293(class_1294.field_5907, 12000, 0, true, false, true));
        world.method_8396(null, mob.method_24515(), class_3417.field_14792,
                class_3419.field_15251, 1.0F, 0.8F);
    }

    private static List<class_3222> victims(class_3218 world, class_1308 mob, double radius) {
        // A player counts as a victim only when `method_5805` is true, `method_7325` and
        // `method_68878` are false, and the squared distance is within radius².
        return world.method_18766(player -> player.method_5805() && !player.method_7325()
                && !player.method_68878() && player.method_5858(mob) <= radius * radius);
    }

    private static void hurt(class_3218 world, class_1308 mob, class_1309 victim, float amount) {
        // Every ability hit is credited to the boss as its source.
        EntityCompat.damage(victim, world, world.method_48963().method_48812(mob), amount);
    }

    private static void announce(class_3218 world, class_1308 mob, Instance instance, class_2561 message) {
        // Only players currently on the bar receive the message, so those beyond ENGAGE_RADIUS see
        // nothing.
        for (class_3222 player : instance.bar.method_14092()) {
            player.method_7353(message, true);
        }
    }

    // -- Natural spawning -----------------------------------------------------

    /** Rolls per player for a boss spawning at a distance in the overworld. */
    private static void trySpawnNatural(MinecraftServer server) {
        // Each player rolls separately, so more online players means more chances for a boss in
        // one pass.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_7325() || player.method_68878()) {
                continue;
            }
            if (player.method_59922().method_43058() > SPAWN_CHANCE) {
                continue;
            }
            class_3218 world = EntityCompat.serverWorld(player);
            // Only players in the world whose key equals `class_1937.field_25179` can cause a
            // spawn.
            if (world.method_27983() != class_1937.field_25179) {
                continue;
            }
            double angle = player.method_59922().method_43058() * Math.PI * 2.0;
            int distance = SPAWN_MIN_DISTANCE + player.method_59922().method_43048(SPAWN_MAX_DISTANCE - SPAWN_MIN_DISTANCE);
            // The polar offset is rounded to whole block coordinates. For example, angle 0 and
            // distance 150 give x = player x + 150 and z = player z.
            int x = (int) Math.round(player.method_23317() + Math.cos(angle) * distance);
            int z = (int) Math.round(player.method_23321() + Math.sin(angle) * distance);
            // Shifting right by 4 gives the chunk coordinate by flooring, which also works for
            // negative x and z. If the test fails, no spawn is tried for that player.
            if (!world.method_37116(class_1923.method_8331(x >> 4, z >> 4))) {
                continue;
            }
            // Surface placement; skip the world floor and fluid below.
            class_2338 ground = world.method_8598(
                    class_2902.class_2903.field_13203, new class_2338(x, 0, z));
            // A result at or just above the world bottom means the column has no usable surface.
            // The block below must also have an empty fluid state.
            if (ground.method_10264() <= world.method_31607() + 1
                    || !world.method_8316(ground.method_10074()).method_15769()) {
                continue;
            }
            if (!world.method_8390(class_1308.class, new class_238(ground).method_1014(BOSS_EXCLUSION_RADIUS),
                    BossSystem::isBoss).isEmpty()) {
                continue;
            }
            // Each BossType is equally likely.
            BossType type = BossType.values()[player.method_59922().method_43048(BossType.values().length)];
            // The result is ignored; if creation returns null, no boss appears.
            summonAt(world, ground, type);
        }
    }

    // -- Death rewards --------------------------------------------------------

    private static void onDeath(class_1309 entity) {
        // Removing first means a second death event for the same UUID finds nothing and grants no
        // rewards.
        Instance instance = active.remove(entity.method_5667());
        if (instance == null) {
            return;
        }
        // The bar is cleared before the world check, so it goes away even if the effects and
        // rewards are skipped.
        instance.bar.method_14094();
        if (!(EntityCompat.world(entity) instanceof class_3218 world)) {
            return;
        }
        BossType type = instance.type;
        world.method_8396(null, entity.method_24515(), class_3417.field_14773,
                class_3419.field_15251, 0.8F, 1.3F);
        world.method_65096(class_2398.field_11221, entity.method_23317(), entity.method_23323(0.6),
                entity.method_23321(), 4, 1.0, 0.6, 1.0, 0.0);

        // Rewards go to every qualifying player within 48 blocks, not only the killer: the type's
        // rune reward, 2500 character XP and 900 combat skill XP each.
        for (class_3222 player : world.method_18766(candidate -> candidate.method_5805()
                && !candidate.method_7325() && candidate.method_5858(entity) <= 48.0 * 48.0)) {
            RuneSystem.award(player, type.runeReward(), false);
            CharacterLevelSystem.awardCharacterXp(player, 2500L);
            ProgressSystem.grantSkillXp(player, SkillType.COMBAT, 900L);
            player.method_7353(class_2561.method_43470(type.displayName() + " has fallen.")
                    .method_27692(type.nameColor()), false);
            player.method_7353(class_2561.method_43470(type.epitaph())
                    .method_27692(class_124.field_1080), false);
        }
    }

    // -- Commands -------------------------------------------------------------

    private static void registerCommands() {
        // The whole `/eldenreachboss` tree is rebuilt each time the registration callback fires.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("eldenreachboss");
            // Every subcommand inherits this permission check from the root.
            root.requires(CommandCompat.gamemasters());

            root.then(class_2170.method_9247("summon")
                    .then(class_2170.method_9244("boss", StringArgumentType.word())
                            .executes(context -> {
                                class_3222 player = context.getSource().method_9207();
                                BossType type = BossType.byId(StringArgumentType.getString(context, "boss"));
                                if (type == null) {
                                    context.getSource().method_9213(class_2561.method_43470("Unknown boss. Try: " + ids()));
                                    return 0;
                                }
                                class_3218 world = EntityCompat.serverWorld(player);
                                // Creates the mob directly instead of using `summonAt`, because
                                // placement differs. The boss appears 6 blocks along the player's
                                // `method_5828` vector, at the player's own y, with yaw 0.
                                class_1308 mob = type.base().method_5883(world, class_3730.field_16467);
                                if (mob == null) {
                                    return 0;
                                }
                                // The vector's y part only affects `where.y`, which is discarded.
                                // For example, (1, 0, 0) places the boss at the player's x + 6.
                                class_243 where = EntityCompat.pos(player).method_1019(player.method_5828(1.0F).method_1021(6.0));
                                mob.method_5808(where.field_1352, player.method_23318(), where.field_1350, 0.0F, 0.0F);
                                world.method_8649(mob);
                                promote(mob, type);
                                context.getSource().method_9226(
                                        () -> class_2561.method_43470("Summoned " + type.displayName() + ".").method_27692(type.nameColor()), false);
                                return 1;
                            })));

            root.then(class_2170.method_9247("list").executes(context -> {
                context.getSource().method_9226(() -> class_2561.method_43470("Bosses: " + ids()), false);
                return 1;
            }));

            root.then(class_2170.method_9247("active").executes(context -> {
                context.getSource().method_9226(
                        () -> class_2561.method_43470(active.size() + " boss(es) currently loaded."), false);
                // Returns the loaded count as the command result, so 0 is reported when no boss is
                // active.
                return active.size();
            }));

            dispatcher.register(root);
        });
    }

    /**
     * Joins every type id with ", " in enum declaration order, with no separator before the first.
     */
    private static String ids() {
        StringBuilder builder = new StringBuilder();
        for (BossType type : BossType.values()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(type.id());
        }
        return builder.toString();
    }
}
