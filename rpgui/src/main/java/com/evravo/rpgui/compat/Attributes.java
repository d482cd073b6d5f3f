/*
 * Exposes each vanilla attribute as a shared AttrRef handle, each built once when the class
 * initializes. None of them comes from AttrRef.absent(), so their calls reach the entity instead
 * of returning early, provided the wrapped entry is non-null. AttrRef.of is package-private, so
 * code outside this package gets handles only through these constants or through
 * AttrRef.forEachItemModifier. A handle stores nothing but its final registry entry and keeps no
 * entity state, so one constant serves every entity and every builder.
 */
package com.evravo.rpgui.compat;

import net.minecraft.class_5134;

/** Vanilla attributes wrapped as {@link AttrRef} handles. */
public final class Attributes {
    /**
     * Each handle wraps the registry entry itself, so idString returns that entry's id and valueOn
     * reads the live value from whatever entity is passed.
     */
    public static final AttrRef ARMOR = AttrRef.of(class_5134.field_23724);
    public static final AttrRef ARMOR_TOUGHNESS = AttrRef.of(class_5134.field_23725);
    public static final AttrRef ATTACK_DAMAGE = AttrRef.of(class_5134.field_23721);
    public static final AttrRef ATTACK_KNOCKBACK = AttrRef.of(class_5134.field_23722);
    public static final AttrRef ATTACK_SPEED = AttrRef.of(class_5134.field_23723);
    public static final AttrRef BLOCK_BREAK_SPEED = AttrRef.of(class_5134.field_49076);
    public static final AttrRef BLOCK_INTERACTION_RANGE = AttrRef.of(class_5134.field_47758);
    public static final AttrRef BURNING_TIME = AttrRef.of(class_5134.field_51579);
    public static final AttrRef ENTITY_INTERACTION_RANGE = AttrRef.of(class_5134.field_47759);
    public static final AttrRef EXPLOSION_KNOCKBACK_RESISTANCE = AttrRef.of(class_5134.field_51580);
    public static final AttrRef FALL_DAMAGE_MULTIPLIER = AttrRef.of(class_5134.field_49077);
    public static final AttrRef GRAVITY = AttrRef.of(class_5134.field_49078);
    public static final AttrRef JUMP_STRENGTH = AttrRef.of(class_5134.field_23728);
    public static final AttrRef KNOCKBACK_RESISTANCE = AttrRef.of(class_5134.field_23718);
    public static final AttrRef LUCK = AttrRef.of(class_5134.field_23726);
    public static final AttrRef MAX_ABSORPTION = AttrRef.of(class_5134.field_45124);
    public static final AttrRef MAX_HEALTH = AttrRef.of(class_5134.field_23716);
    public static final AttrRef MINING_EFFICIENCY = AttrRef.of(class_5134.field_51581);
    public static final AttrRef MOVEMENT_EFFICIENCY = AttrRef.of(class_5134.field_51582);
    public static final AttrRef MOVEMENT_SPEED = AttrRef.of(class_5134.field_23719);
    public static final AttrRef OXYGEN_BONUS = AttrRef.of(class_5134.field_51583);
    public static final AttrRef SAFE_FALL_DISTANCE = AttrRef.of(class_5134.field_49079);
    public static final AttrRef SNEAKING_SPEED = AttrRef.of(class_5134.field_51584);
    public static final AttrRef STEP_HEIGHT = AttrRef.of(class_5134.field_47761);
    public static final AttrRef SUBMERGED_MINING_SPEED = AttrRef.of(class_5134.field_51576);
    public static final AttrRef SWEEPING_DAMAGE_RATIO = AttrRef.of(class_5134.field_51577);
    public static final AttrRef WATER_MOVEMENT_EFFICIENCY = AttrRef.of(class_5134.field_51578);

    /**
     * There are no instances; the class only holds the shared handles.
     */
    private Attributes() {
    }
}
