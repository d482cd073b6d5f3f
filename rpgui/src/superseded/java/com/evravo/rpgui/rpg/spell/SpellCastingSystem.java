package com.evravo.rpgui.rpg.spell;

import com.evravo.rpgui.rpg.CharacterLevelSystem;
import com.evravo.rpgui.rpg.RpgPlayerState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Server-authoritative spell system. Tracks per-player cooldowns and applies
 * the actual effects when {@link #castSpell} is called.
 * <p>
 * The special "Sunder" mechanic is handled via an in-memory buff that is
 * consumed by {@link #consumeSunder}.
 */
public final class SpellCastingSystem {
    private SpellCastingSystem() {}

    /**
     * Player -> spell id -> expiry in epoch milliseconds. Wall-clock time, so cooldowns run on
     * regardless of server ticks, and the map is empty after a restart.
     */
    private static final Map<UUID, Map<String, Long>> cooldowns = new ConcurrentHashMap<>();

    /** Sunder buff expiry time (epoch milliseconds) per player. */
    private static final Map<UUID, Long> sunderBuffs = new ConcurrentHashMap<>();
    /**
     * 100 ticks * 50 ms = 5000 ms.
     */
    private static final int SUNDER_DURATION_TICKS = 100; // 5 seconds

    public static void init() {
        // State is entirely in-memory.
    }

    /** Returns true and consumes the sunder buff if active. */
    public static boolean consumeSunder(class_3222 player) {
        Long expiry = sunderBuffs.get(player.method_5667());
        // A missing or expired buff is removed too, so one call always clears it; only a live buff
        // returns true.
        if (expiry != null && System.currentTimeMillis() <= expiry) {
            sunderBuffs.remove(player.method_5667());
            return true;
        }
        sunderBuffs.remove(player.method_5667());
        return false;
    }

    /** Apply the Sunder buff (called from the cast path). */
    public static void applySunder(class_3222 player) {
        // Recasting overwrites the expiry rather than stacking it.
        sunderBuffs.put(player.method_5667(), System.currentTimeMillis() + (long) (SUNDER_DURATION_TICKS * 50));
    }

    /**
     * Snapshot of in-flight spell cooldowns for the given player. Each entry
     * maps a spell id to remaining ticks. Expired entries are pruned.
     */
    public static Map<String, Integer> remainingCooldowns(class_3222 player) {
        Map<String, Integer> result = new HashMap<>();
        Map<String, Long> playerCooldowns = cooldowns.get(player.method_5667());
        if (playerCooldowns == null) return result;
        // Remaining time is truncated to whole ticks: 120 ms gives 2, and under 50 ms gives 0 and
        // is pruned.
        long now = System.currentTimeMillis();
        // Prunes the stored map as a side effect of building the snapshot.
        playerCooldowns.entrySet().removeIf(e -> {
            int remainingTicks = (int) ((e.getValue() - now) / 50);
            if (remainingTicks <= 0) return true;
            result.put(e.getKey(), remainingTicks);
            return false;
        });
        return result;
    }

    /**
     * Try to cast a spell. Checks cooldown and mana — on success consumes
     * mana, starts the cooldown, and runs the actual effect.
     *
     * @return true if the spell was cast
     */
    public static boolean castSpell(class_3222 player, String spellId) {
        Spell spell = Spell.byId(spellId);
        if (spell == null) return false;

        // Class-locked spells require the caster to have the matching class.
        if (spell.requiredClass() != null) {
            // Players with no record yet fail class-locked spells; open spells skip this lookup.
            RpgPlayerState.PlayerData data = RpgPlayerState.get(player.method_51469()).getData(player.method_5667());
            if (data == null || !spell.requiredClass().equals(data.rpgClass())) return false;
        }

        // Cooldown check
        Map<String, Long> playerCooldowns = cooldowns.computeIfAbsent(player.method_5667(), k -> new HashMap<>());
        Long existingCooldown = playerCooldowns.get(spellId);
        // Cooldown is checked before mana, so a spell still on cooldown costs nothing.
        if (existingCooldown != null && System.currentTimeMillis() < existingCooldown) {
            return false;
        }

        // Mana
        if (!CharacterLevelSystem.consumeMana(player, spell.manaCost())) return false;

        // Set only after mana is consumed, so a failed mana check starts no cooldown. For example,
        // FIREBALL gives now + 8000 ms.
        playerCooldowns.put(spellId, System.currentTimeMillis() + (long) (spell.cooldownTicks() * 50));

        executeSpell(player, spell);
        return true;
    }

    private static void executeSpell(class_3222 player, Spell spell) {
        class_3218 world = player.method_51469();

        // Mana and cooldown are already spent here. An id with no case does nothing more.
        switch (spell.id()) {
            case "fireball" -> {
                // Only plays a sound; no projectile entity is spawned.
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14970, class_3419.field_15248, 1.0F, 1.0F);
            }
            case "heal" -> {
                float amount = 6.0F;
                player.method_6025(amount);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14709, class_3419.field_15248, 0.8F, 1.0F);
            }
            case "dash" -> {
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14706, class_3419.field_15248, 0.8F, 1.2F);
            }
            case "lightning_strike" -> {
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14865, class_3419.field_15248, 1.0F, 1.0F);
            }
            case "frost_nova" -> {
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_27853, class_3419.field_15248, 0.8F, 1.0F);
            }
            case "sunder" -> {
                // The buff is Sunder's only effect here; it stays until consumeSunder takes it or
                // 5 s pass.
                applySunder(player);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15016, class_3419.field_15248, 0.8F, 1.0F);
            }
        }
    }
}
