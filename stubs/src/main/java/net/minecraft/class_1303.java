// Stand-in for Minecraft's ExperienceOrbEntity (not served): experience that the nearest player
// within reach collects.
package net.minecraft;

public class class_1303 extends class_1297 {
    private final int amount;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(null, world);
        this.amount = amount;
        setPos(x, y, z);
    }

    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        // Unlike the game, an orb is not merged or split; it appears here only when the amount is
        // above zero.
        if (amount > 0) world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, amount));
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(world instanceof class_3218 server) || method_31481()) return;
        for (class_3222 player : server.method_18456()) {
            // The orb goes to the first living player in the list within 8 blocks, at once, not to
            // the nearest; the game's orb flies to a player and is collected on touch.
            if (player.method_5805() && player.method_5858(this) <= 64) {
                player.addExperience(amount);
                discard();
                return;
            }
        }
    }
}
