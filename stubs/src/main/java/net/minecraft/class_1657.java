// Stand-in for Minecraft's PlayerEntity (not served): inventory, experience, hunger, abilities, chat.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public int field_7495;
    public float field_7510;
    public int field_7520;

    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hunger = new class_1702();
    private final class_1656 abilities = new class_1656();
    private final String name;
    private int lastAttackTicks = 100;

    protected class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    /** A player's own base values: its fists deal 1 damage. */
    @Override
    protected class_5132 defaultAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1).build();
    }

    public String getNameString() {
        return name;
    }

    public float method_7261(float baseTime) {
        double cooldown = 20.0 / method_45325(class_5134.field_23723);
        return (float) Math.max(0, Math.min(1, (lastAttackTicks + baseTime) / cooldown));
    }

    public void resetAttackCooldown() {
        lastAttackTicks = 0;
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insert(stack);
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
        // Progress is reset whenever the level ends at 0, even when adding 0 at level 0; the game
        // resets it only when the level would go below zero.
        if (field_7520 == 0) {
            field_7510 = 0;
            field_7495 = 0;
        }
    }

    /** Adds experience points, levelling up as the bar fills. */
    public void addExperience(int points) {
        field_7510 += (float) points / method_7349();
        field_7495 = Math.max(0, field_7495 + points);
        while (field_7510 >= 1.0f) {
            field_7510 = (field_7510 - 1.0f) * method_7349();
            method_7316(1);
            field_7510 /= method_7349();
        }
    }

    public class_1702 method_7344() {
        return hunger;
    }

    public int method_7349() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_68878() {
        return abilities.field_7477;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.getSelectedStack() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            inventory.method_5447(inventory.method_67532(), stack);
            refreshEquipmentModifiers();
        } else {
            super.method_5673(slot, stack);
        }
    }

    @Override
    public int method_59923(class_3218 world, class_1297 attacker) {
        // This ignores the keepInventory game rule and spectator mode, under which the game drops
        // no experience.
        return Math.min(field_7520 * 7, 100);
    }

    @Override
    public class_2561 method_5477() {
        return method_16914() ? super.method_5477() : class_2561.method_43470(name);
    }

    @Override
    public void tick() {
        lastAttackTicks++;
        super.tick();
    }
}
