package com.evravo.rpgui.entity;

import com.evravo.rpgui.compat.Attributes;
import com.evravo.rpgui.compat.EntityCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.network.OpenShopPayload;
import com.evravo.rpgui.rpg.shop.ShopSystem;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5132;

/**
 * A wandering merchant. Interacting with her on the server syncs the shop and opens it on the
 * client via {@link OpenShopPayload}.
 */
public class MerchantEntity extends class_1314 {
	/** How close (blocks) to the merchant the player must stand to trade with her. */
	public static final double TRADE_RADIUS = 6.0;

	public MerchantEntity(class_1299<? extends class_1314> type, class_1937 world) {
		super(type, world);
		this.method_5971(); // persistent
		this.method_5684(true); // invulnerable
	}

	/** The merchant's attributes. */
	public static class_5132.class_5133 createMerchantAttributes() {
		// Starts from the base mob attributes and sets three of them. Knockback resistance 1.0 is
		// the maximum, so hits never push her.
		class_5132.class_5133 builder = class_1308.method_26828();
		Attributes.MAX_HEALTH.addTo(builder, 20.0);
		Attributes.MOVEMENT_SPEED.addTo(builder, 0.25);
		Attributes.KNOCKBACK_RESISTANCE.addTo(builder, 1.0);
		return builder;
	}

	@Override
	protected void method_5959() {
		// Lower numbers take precedence when goals compete for the same controls.
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(1, new class_1394(this, 0.4));
		this.field_6201.method_6277(2, new class_1361(this, class_1657.class, 8.0f));
		this.field_6201.method_6277(3, new class_1376(this));
	}

	@Override
	protected class_1269 method_5992(class_1657 player, class_1268 hand) {
		// Interaction is offered once per hand. Answering only the main hand keeps one click from
		// sending the shop twice.
		if (hand != class_1268.field_5808) return class_1269.field_5811;
		// On the client the cast fails and nothing is sent, but the same result is still returned
		// there.
		if (player instanceof class_3222 serverPlayer) {
			// Push a fresh shop snapshot, then open the shop screen.
			ShopSystem.sync(serverPlayer);
			Net.sendToClient(serverPlayer, OpenShopPayload.ID, new OpenShopPayload());
		}
		return class_1269.field_5812;
	}

	@Override
	public boolean method_17326() {
		return true;
	}

	/** Name shown above the merchant. */
	public static class_2561 displayName() {
		return class_2561.method_43470("Wandering Merchant").method_27692(class_124.field_1065);
	}

	/** True when a merchant is currently alive within {@link #TRADE_RADIUS} of the player. */
	public static boolean tradingNear(class_3222 player) {
		// Counts only living merchants. The box is the player's hitbox grown by 6 on every axis, a
		// cube rather than a sphere, so its corners reach about 10.4 blocks.
		List<MerchantEntity> nearby = EntityCompat.world(player).method_8390(MerchantEntity.class,
				player.method_5829().method_1014(TRADE_RADIUS), merchant -> merchant.method_5805());
		return !nearby.isEmpty();
	}
}
