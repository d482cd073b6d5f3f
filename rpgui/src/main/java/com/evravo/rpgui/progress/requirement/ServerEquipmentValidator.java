package com.evravo.rpgui.progress.requirement;

import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.network.GateNoticePayload;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side equipment validation. Prevents players from using items they don't qualify for
 * by hooking into relevant server events:
 *
 *  - Server tick: removes locked items from equipment slots
 *  - Join/respawn: validates initial loadout
 *  - Attack: prevents attacking with locked weapons
 *  - Block break: prevents mining with locked tools
 *  - Item use: prevents using locked items
 */
public final class ServerEquipmentValidator {
	private ServerEquipmentValidator() {}

	public static void init() {
		registerContinuousValidation();
		registerAttackValidation();
		registerMiningValidation();
		registerItemUseValidation();
		registerPlayerEvents();
	}

	/**
	 * Runs at the end of every server tick for every online player, so a locked item is removed
	 * within one tick of being equipped.
	 */
	private static void registerContinuousValidation() {
		ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				validateAndStripLockedEquipment(player);
			}
		});
	}

	/** Strips locked items from equipment slots, moving them back into the inventory. */
	private static void validateAndStripLockedEquipment(class_3222 player) {
		for (class_1304 slot : class_1304.values()) {
			class_1799 equipped = player.method_6118(slot);
			// Skips empty slots. Skips every slot while method_68878 or method_7325 is true for
			// the player.
			if (equipped.method_7960() || player.method_68878() || player.method_7325()) continue;

			if (!RequirementRegistry.canUseItem(player, equipped)) {
				// The item goes into the inventory before the slot is set to field_8037. One
				// notice is sent for each stripped slot, naming its first unmet skill requirement.
				ItemRequirement unmet = RequirementRegistry.getUnmetRequirements(player, equipped).stream().findFirst().orElse(null);
				player.method_31548().method_7398(equipped.method_7972());
				player.method_5673(slot, class_1799.field_8037);

				if (unmet instanceof SkillRequirement skill) {
					Net.sendToClient(player, GateNoticePayload.ID,
							new GateNoticePayload(skill.skill().id(), skill.minLevel(), getSlotDisplayName(slot)));
				}
			}
		}
	}

	/**
	 * Any slot constant not listed here is reported as "unknown".
	 */
	private static String getSlotDisplayName(class_1304 slot) {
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

	private static void registerAttackValidation() {
		AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			// Only class_3222 players are checked. Any other player falls through to field_5811.
			if (player instanceof class_3222 serverPlayer) {
				class_1799 weapon = serverPlayer.method_5998(hand);
				if (!RequirementRegistry.canUseItem(serverPlayer, weapon)) {
					// Returned only when the stack in the attacking hand fails its requirements.
					return class_1269.field_5814;
				}
			}
			return class_1269.field_5811;
		});
	}

	private static void registerMiningValidation() {
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			if (player instanceof class_3222 serverPlayer) {
				// Always checks the method_6047 stack, whichever hand is in play.
				class_1799 tool = serverPlayer.method_6047();
				if (!RequirementRegistry.canUseItem(serverPlayer, tool)) {
					return false; // cancel block break
				}
			}
			return true; // allow
		});
	}

	private static void registerItemUseValidation() {
		// This checks every item use in either hand, not only ranged items.
		UseItemCallback.EVENT.register((player, world, hand) -> {
			if (player instanceof class_3222 serverPlayer) {
				class_1799 item = serverPlayer.method_5998(hand);
				if (!RequirementRegistry.canUseItem(serverPlayer, item)) {
					return class_1269.field_5814;
				}
			}
			return class_1269.field_5811;
		});
	}

	/**
	 * Join and respawn strip the loadout right away instead of waiting for the next tick pass.
	 */
	private static void registerPlayerEvents() {
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			validateAndStripLockedEquipment(handler.method_32311());
		});

		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			validateAndStripLockedEquipment(newPlayer);
		});
	}
}
