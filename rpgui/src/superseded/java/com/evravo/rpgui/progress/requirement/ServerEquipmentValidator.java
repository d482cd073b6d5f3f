/*
 * Enforces the registry's item requirements on the server through Fabric event callbacks that init
 * registers. After every server tick, and again on join and respawn, each equipment slot of each
 * player is checked. A gated item is moved out of the slot into the inventory, and a
 * GateNoticePayload names the slot for the client. Attacks, block breaks and item use with a stack
 * that fails RequirementRegistry.canUseItem are refused. init must run once; each call registers
 * every handler again.
 */
package com.evravo.rpgui.progress.requirement;

import com.evravo.rpgui.network.GateNoticePayload;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Enforces item requirements including:
 * - Continuous validation of equipped items with auto-strips
 * - Server-side blocking of item use (attack, mine, ranged shoot)
 */
public final class ServerEquipmentValidator {

    private ServerEquipmentValidator() {
    }

    /**
     * Initialize server-side validation events.
     */
    public static void init() {
        // Continuous validation of equipped items (server tick)
        registerContinuousValidation();

        // Server-side blocking of item use
        registerAttackValidation();
        registerMiningValidation();
        registerRangedValidation();

        // Re-validate on join and respawn
        registerPlayerEvents();
    }

    // ========== Continuous Validation ==========

    private static void registerContinuousValidation() {
        // Runs at the end of every tick for every listed player, so the cost grows with players
        // times equipment slots.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                validateAndStripLockedEquipment(player);
            }
        });
    }

    /**
     * The creative/spectator test sits inside the slot loop, so it is repeated for each non-empty
     * slot rather than once per player.
     */
    private static void validateAndStripLockedEquipment(class_3222 player) {
        for (class_1304 slot : class_1304.values()) {
            class_1799 equipped = player.method_6118(slot);
            if (equipped.method_7960()) {
                continue;
            }

            // Skip if player is in creative/spectator
            if (player.method_68878() || player.method_7325()) {
                continue;
            }

            if (!RequirementRegistry.canUseItem(player, equipped)) {
                // Strip the item into the inventory (dropped if there is no room)
                class_1799 stripped = equipped.method_7972();
                player.method_31548().method_7398(stripped);
                player.method_5673(slot, class_1799.field_8037);

                // Notify client
                String slotName = getSlotDisplayName(slot);
                // One notice is sent per stripped slot, so a player losing two items in one tick
                // receives two payloads.
                ServerPlayNetworking.send(player, new GateNoticePayload(
                        "requirement_lock",
                        0,
                        slotName));
            }
        }
    }

    private static String getSlotDisplayName(class_1304 slot) {
        // Slots other than the six listed map to "unknown".
        return switch (slot) {
            case field_6169 -> "head";
            case field_6174 -> "chest";
            case field_6172 -> "legs";
            case field_6166 -> "feet";
            case field_6173 -> "main hand";
            case field_6171 -> "off hand";
            default -> "unknown";
        };
    }

    // ========== Server-side Blocking ==========

    private static void registerAttackValidation() {
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Player instances other than server players get the same result as an allowed item,
            // so only the server enforces the gate.
            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            class_1799 weapon = serverPlayer.method_5998(hand);
            if (!RequirementRegistry.canUseItem(serverPlayer, weapon)) {
                return class_1269.field_5814;
            }

            return class_1269.field_5811;
        });
    }

    private static void registerMiningValidation() {
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof class_3222 serverPlayer)) {
                return true;
            }

            // Returning false cancels the break; returning true lets the break go on.
            class_1799 tool = serverPlayer.method_6047();
            if (!RequirementRegistry.canUseItem(serverPlayer, tool)) {
                return false; // Cancel the break
            }

            return true;
        });
    }

    private static void registerRangedValidation() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            class_1799 item = serverPlayer.method_5998(hand);
            // Applies to any item with a registered requirement, not only ranged ones, in
            // whichever hand triggered the use.
            if (!RequirementRegistry.canUseItem(serverPlayer, item)) {
                return class_1269.field_5814;
            }

            return class_1269.field_5811;
        });
    }

    // ========== Player Events ==========

    private static void registerPlayerEvents() {
        // Re-validate on join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Checks at once on join instead of waiting for the next tick.
            class_3222 player = handler.method_32311();
            validateAndStripLockedEquipment(player);
        });

        // Re-validate on respawn
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Only the new player object is checked, since it is the one that holds the equipment
            // after respawn.
            validateAndStripLockedEquipment(newPlayer);
        });
    }
}
