// Stand-in for Minecraft's LivingEntity (not served): health, attributes with modifiers, status
// effects, equipment, and the damage and death path with Fabric's events.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    public int field_6235;

    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final EnumMap<class_1304, class_1799> appliedEquipment = new EnumMap<>(class_1304.class);
    private float health = -1;
    private float lastDamageTaken;
    private boolean dead;
    private class_1657 attackingPlayer;
    protected int attackCooldown;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    protected class_1309() {
    }

    private void ensureAttributes() {
        if (!attributes.isEmpty()) return;
        defaultAttributes().bases().forEach((attribute, base) -> attributes.put(attribute, new class_1324(attribute, base)));
    }

    /** The attributes and base values this entity starts with: its type's, else a mob's. */
    protected class_5132 defaultAttributes() {
        class_5132 defaults = type == null ? null : type.defaultAttributes();
        return defaults != null ? defaults : class_1308.method_26828().build();
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
        refreshEquipmentModifiers();
    }

    /** Moves the attribute modifiers of changed equipment, as the game does each tick. */
    protected void refreshEquipmentModifiers() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 now = method_6118(slot);
            class_1799 before = appliedEquipment.getOrDefault(slot, class_1799.field_8037);
            if (now == before) continue;
            before.method_58695(class_9334.field_49636, class_9285.field_49326).method_57482(slot, (attribute, modifier) -> {
                class_1324 instance = method_5996(attribute);
                if (instance != null) instance.method_6200(modifier.comp_2447());
            });
            now.method_58695(class_9334.field_49636, class_9285.field_49326).method_57482(slot, (attribute, modifier) -> {
                class_1324 instance = method_5996(attribute);
                if (instance != null && instance.method_6199(modifier.comp_2447()) == null) instance.method_26837(modifier);
            });
            appliedEquipment.put(slot, now);
        }
    }

    /** Takes the other's health, attributes, effects and equipment as they stand (a client's copy of its player). */
    protected void copyLivingState(class_1309 from) {
        from.ensureAttributes();
        attributes.clear();
        attributes.putAll(from.attributes);
        effects.clear();
        effects.putAll(from.effects);
        equipment.clear();
        equipment.putAll(from.equipment);
        appliedEquipment.clear();
        appliedEquipment.putAll(from.appliedEquipment);
        health = from.method_6032();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        ensureAttributes();
        class_1324 instance = attributes.get(attribute);
        if (instance == null && this instanceof class_1657) {
            // Players carry every attribute, at its default.
            instance = new class_1324(attribute, attribute.comp_349().getDefaultValue());
            attributes.put(attribute, instance);
        }
        return instance;
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6005(double strength, double x, double z) {
        double resistance = method_45325(class_5134.field_23718);
        strength *= 1.0 - resistance;
        if (strength <= 0) return;
        class_243 dir = new class_243(x, 0, z).method_1029().method_1021(strength);
        // Vertical speed is always set to 0.4 here, even in the air; the game keeps the old
        // vertical speed off the ground and otherwise takes the smaller of 0.4 and half of it plus
        // the strength.
        method_18800(method_18798().field_1352 / 2 - dir.field_1352, 0.4, method_18798().field_1350 / 2 - dir.field_1350);
    }

    public void method_6025(float amount) {
        if (method_6032() > 0) method_6033(method_6032() + amount);
    }

    public float method_6032() {
        if (health < 0) health = method_6063();
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    /** Moves to the position if it is free; always free on the stand-in's open ground. */
    public boolean method_6082(double x, double y, double z, boolean particles) {
        setPos(x, y, z);
        return true;
    }

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    public int method_6096() {
        return (int) Math.floor(method_45325(class_5134.field_23724));
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean hasEffect(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old != null && (old.method_5578() > effect.method_5578()
                || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584())) {
            return false;
        }
        // The new effect replaces the old one outright; the game's upgrade keeps a longer-lasting
        // weaker effect hidden under a stronger one, to resume when that ends.
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = method_5996(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.method_55840());
        }
        return instance.getValue();
    }

    /** Experience dropped on death: players 7 a level, monsters 5, others 1 to 3. */
    public int method_59923(class_3218 world, class_1297 attacker) {
        return this instanceof class_1569 ? 5 : 1 + world.method_8409().method_43048(3);
    }

    public class_1657 method_66280() {
        return attackingPlayer;
    }

    public boolean isDead() {
        return dead || method_6032() <= 0;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && method_6032() > 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (field_6235 > 0) field_6235--;
        if (attackCooldown > 0) attackCooldown--;
        refreshEquipmentModifiers();
        if (!(world instanceof class_3218 server) || isDead()) return;
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            class_1293 effect = it.next();
            int period = Math.max(1, 50 >> effect.method_5578());
            if (effect.getEffectType() == class_1294.field_5924 && age % period == 0) method_6025(1);
            if ((effect.getEffectType() == class_1294.field_5899 || effect.getEffectType() == class_1294.field_5920)
                    && age % Math.max(1, 25 >> effect.method_5578()) == 0 && method_6032() > 1) {
                method_64397(server, world.method_48963().method_48831(), 1);
            }
            if (!effect.tick()) it.remove();
        }
        if (isOnFire() && age % 20 == 0 && !hasEffect(class_1294.field_5918)) {
            method_64397(server, world.method_48963().onFire(), 1);
        }
    }

    /** Applies damage through Fabric's allow and after events; death follows at zero health. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_5655() && !source.bypassesInvulnerability() || isDead()) return false;
        for (var listener : ServerLivingEntityEvents.ALLOW_DAMAGE.listeners()) {
            if (!listener.allowDamage(this, source, amount)) return false;
        }
        float base = amount;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            amount -= lastDamageTaken;
            lastDamageTaken = base;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            field_6235 = 10;
        }
        if (source.method_5529() instanceof class_1657 player) attackingPlayer = player;
        float taken = source.bypassesArmor() ? amount : afterArmor(amount);
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance != null) taken *= Math.max(0, 1 - (resistance.method_5578() + 1) * 0.2f);
        // Health drops by the whole reduced amount; unlike in the game, absorption and protection
        // enchantments play no part.
        method_6033(method_6032() - taken);
        for (var listener : ServerLivingEntityEvents.AFTER_DAMAGE.listeners()) {
            // Shield blocking is not modelled, so blocked is always false.
            listener.afterDamage(this, source, base, taken, false);
        }
        if (method_6032() <= 0) onDeath(world, source);
        return true;
    }

    private float afterArmor(float amount) {
        float armor = method_6096();
        float toughness = (float) method_45325(class_5134.field_23725);
        float reduction = Math.min(20, Math.max(armor / 5, armor - amount / (2 + toughness / 4)));
        return amount * (1 - reduction / 25);
    }

    protected void onDeath(class_3218 world, class_1282 source) {
        if (dead) return;
        dead = true;
        if (source.method_5529() instanceof class_1309 killer) {
            for (var listener : ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.listeners()) {
                listener.afterKilledOtherEntity(world, killer, this, source);
            }
        }
        for (var listener : ServerLivingEntityEvents.AFTER_DEATH.listeners()) {
            listener.afterDeath(this, source);
        }
        // Non-players are removed at once, while the game keeps a dead mob for a 20-tick death
        // animation before removing it.
        if (!(this instanceof class_1657)) remove(class_5529.field_26998);
    }

    /** Hits the target with this entity's attack damage, as a melee attack. */
    public boolean tryAttack(class_3218 world, class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        class_1282 source = this instanceof class_1657 player ? world.method_48963().method_48802(player)
                : world.method_48963().method_48812(this);
        boolean hit = target.method_64397(world, source, damage);
        // Knockback comes only from this method in the stub, because its damage method pushes
        // nothing; the game's damage pushes back from any attacker, so other damage here leaves
        // the target in place.
        if (hit && target instanceof class_1309 living) {
            double dx = method_23317() - target.method_23317();
            double dz = method_23321() - target.method_23321();
            living.method_6005(0.4 + method_45325(class_5134.field_23722) * 0.5, dx, dz);
        }
        return hit;
    }
}
