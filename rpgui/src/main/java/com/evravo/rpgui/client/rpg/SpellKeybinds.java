/*
 * Creates one rebindable key binding per Spell, turns presses on those bindings into cast requests
 * to the server, and lets callers rebind, clear and inspect them. register must run first, since
 * every lookup goes through BINDINGS and gives an unbound or empty answer for a spell with no
 * entry. tick, called with the client, lowers a short per-spell request cooldown and then polls
 * each binding. cast checks the request against ClientRpgData, and either reports a denial on the
 * spell bar or sends CastSpellPayload and starts the predicted cooldown.
 */
package com.evravo.rpgui.client.rpg;

import com.evravo.rpgui.client.hud.SpellBarHudRenderer;
import com.evravo.rpgui.compat.KeybindCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.rpg.spell.CastSpellPayload;
import com.evravo.rpgui.rpg.spell.Spell;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1074;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/** Independently rebindable in-game keys for the RPG hotbar. */
public final class SpellKeybinds {
    private static final String ID_PREFIX = "key.evravo.spell.";
    /**
     * Minimum number of ticks between two cast requests for the same spell, to damp repeated
     * presses.
     */
    private static final int REQUEST_COOLDOWN_TICKS = 4;
    /**
     * R, H and V for the three listed spells; register gives every other spell -1.
     */
    private static final Map<Spell, Integer> DEFAULT_KEYS = defaultKeys();
    private static final Map<Spell, class_304> BINDINGS = new EnumMap<>(Spell.class);
    /**
     * A missing entry reads as 0, meaning a request may go out now.
     */
    private static final Map<Spell, Integer> REQUEST_COOLDOWNS = new EnumMap<>(Spell.class);

    private SpellKeybinds() {}

    private static Map<Spell, Integer> defaultKeys() {
        Map<Spell, Integer> keys = new EnumMap<>(Spell.class);
        keys.put(Spell.FIREBALL, GLFW.GLFW_KEY_R);
        keys.put(Spell.HEAL, GLFW.GLFW_KEY_H);
        keys.put(Spell.DASH, GLFW.GLFW_KEY_V);
        return keys;
    }

    /** Registers one key binding per spell; spells without a default start unbound (-1). */
    public static void register() {
        // A non-empty map means registration already ran; returning here keeps a second call from
        // registering duplicate bindings.
        if (!BINDINGS.isEmpty()) {
            return;
        }
        for (Spell spell : Spell.values()) {
            int defaultKey = DEFAULT_KEYS.getOrDefault(spell, -1);
            BINDINGS.put(spell, KeybindCompat.register(ID_PREFIX + spell.id(), defaultKey));
        }
    }

    /** Drains queued key presses and casts once per pressed spell. */
    public static void tick(class_310 client) {
        // Counts down before reading presses, so a spell requested on tick t can be requested
        // again on tick t+4.
        REQUEST_COOLDOWNS.replaceAll((spell, ticks) -> Math.max(0, ticks - 1));
        for (Map.Entry<Spell, class_304> entry : BINDINGS.entrySet()) {
            boolean pressed = false;
            // method_1436 is called until it returns false, so several true results within one
            // tick lead to a single cast.
            while (entry.getValue().method_1436()) {
                pressed = true;
            }
            if (pressed) {
                cast(client, entry.getKey());
            }
        }
    }

    private static void cast(class_310 client, Spell spell) {
        if (client.field_1724 == null || client.field_1755 != null) {
            return;
        }
        // Inside the request window a press is dropped silently, with no denial on the bar.
        if (REQUEST_COOLDOWNS.getOrDefault(spell, 0) > 0) {
            return;
        }
        // The window is armed before the data and channel checks, so even presses that send
        // nothing are throttled.
        REQUEST_COOLDOWNS.put(spell, REQUEST_COOLDOWN_TICKS);
        if (!ClientRpgData.hasData() || !Net.canSendToServer(CastSpellPayload.ID)) {
            return;
        }
        SpellBarHudRenderer bar = SpellBarHudRenderer.get();
        if (!ClientRpgData.isUnlocked(spell)) {
            bar.deny(spell, "Not unlocked");
            return;
        }
        if (ClientRpgData.cooldown(spell) > 0) {
            bar.deny(spell, "On cooldown");
            return;
        }
        // Uses the same tolerance as ClientRpgData.canCast; doing the checks one by one lets the
        // bar name the first that fails.
        if (ClientRpgData.mana() + 1.0E-7D < spell.manaCost()) {
            bar.deny(spell, "Not enough mana");
            return;
        }
        Net.sendToServer(CastSpellPayload.ID, new CastSpellPayload(spell.id()));
        // Started right after sending, so the bar shows the cooldown before the server replies;
        // the next sync replaces it.
        ClientRpgData.startLocalCooldown(spell);
        bar.flashCast(spell);
    }

    /** Rebinds one slot, clearing any other slot already using that key. */
    public static void bind(Spell spell, class_3675.class_306 key) {
        class_304 binding = BINDINGS.get(spell);
        if (binding == null || key == null) {
            return;
        }
        // When the new key is field_16237, the value clear passes, no other slot is touched.
        // Otherwise any other spell already on the same key is set to field_16237, so one key
        // never drives two spells.
        if (!key.equals(class_3675.field_16237)) {
            for (Map.Entry<Spell, class_304> entry : BINDINGS.entrySet()) {
                if (entry.getKey() != spell && key.equals(boundKey(entry.getKey()))) {
                    entry.getValue().method_1422(class_3675.field_16237);
                }
            }
        }
        binding.method_1422(key);
        class_304.method_1426();
        save();
    }

    /** Removes a spell's key. */
    public static void clear(Spell spell) {
        bind(spell, class_3675.field_16237);
    }

    public static boolean isBound(Spell spell) {
        class_304 binding = BINDINGS.get(spell);
        return binding != null && !binding.method_1415();
    }

    public static class_3675.class_306 boundKey(Spell spell) {
        class_304 binding = BINDINGS.get(spell);
        // Without a binding this returns field_16237, the same value bind treats as clearing.
        return binding == null ? class_3675.field_16237 : class_3675.method_15981(binding.method_1428());
    }

    public static String keyLabel(Spell spell) {
        class_304 binding = BINDINGS.get(spell);
        if (binding == null || binding.method_1415()) {
            return "Unbound";
        }
        return binding.method_16007().getString();
    }

    /** Spells that currently have a key bound. */
    public static List<Spell> boundSpells() {
        List<Spell> bound = new ArrayList<>();
        for (Spell spell : Spell.values()) {
            if (isBound(spell)) {
                bound.add(spell);
            }
        }
        return bound;
    }

    /** Translated names of other bindings sharing this spell's key. */
    public static List<String> conflicts(Spell spell) {
        class_304 binding = BINDINGS.get(spell);
        class_310 client = class_310.method_1551();
        // Gives an empty list for a missing binding, one where method_1415 is true, or when
        // client.field_1690 is null.
        if (binding == null || binding.method_1415() || client.field_1690 == null) {
            return List.of();
        }
        List<String> names = new ArrayList<>();
        // Compares against each class_304 in field_1839 except this binding itself, using
        // method_1435.
        for (class_304 other : client.field_1690.field_1839) {
            if (other != binding && binding.method_1435(other)) {
                names.add(class_1074.method_4662(other.method_1431(), new Object[0]));
            }
        }
        return names;
    }

    private static void save() {
        class_310 client = class_310.method_1551();
        // Skips writing when field_1690 is null; bind has then still changed the binding in
        // memory.
        if (client.field_1690 != null) {
            client.field_1690.method_1640();
        }
    }
}
