package com.evravo.rpgui.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Entity registration: the wandering merchant's type and default attributes. */
public final class ModEntities {
	public static final class_2960 MERCHANT_ID = class_2960.method_60655("evravo", "merchant");

	/** The merchant's entity type, built against its own resource key. */
	public static final class_1299<MerchantEntity> MERCHANT = buildMerchant();

	private static boolean initialized;

	private ModEntities() {
	}

	/**
	 * Built at class load, before init registers it. The key must use MERCHANT_ID so that it
	 * matches the id under which the type is registered.
	 */
	private static class_1299<MerchantEntity> buildMerchant() {
		var builder = class_1299.class_1300.method_5903(MerchantEntity::new, class_1311.field_6294);
		// Hitbox is 0.6 wide and 1.8 tall.
		builder = builder.method_17687(0.6F, 1.8F);
		// Tracking range in chunks.
		builder = builder.method_27299(10);
		return builder.method_5905(class_5321.method_29179(class_7924.field_41266, MERCHANT_ID));
	}

	/** Registers the entity type and its default attributes. Idempotent. */
	public static synchronized void init() {
		// Prevents registering the entity type and its attributes twice.
		if (initialized) return;
		initialized = true;
		class_2378.method_10230(class_7923.field_41177, MERCHANT_ID, MERCHANT);
		// Registered together with the type, so every merchant gets these attribute values.
		FabricDefaultAttributeRegistry.register(MERCHANT, MerchantEntity.createMerchantAttributes());
	}
}
