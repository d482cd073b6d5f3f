// Stand-in for Minecraft's ItemEntity (not served): a dropped stack that players walk over to pick up.
// Once all of it is taken the entity is gone, but it still holds what it held, as the clients' copies
// of it do when the pickup reaches them.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay = 10;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(null, world);
        this.stack = stack;
        setPos(x, y, z);
    }

    public class_1799 method_6983() {
        return stack;
    }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) {
            pickupDelay--;
            return;
        }
        if (!(world instanceof class_3218 server) || method_31481()) return;
        for (class_3222 player : server.method_18456()) {
            if (player.method_5805() && player.method_5858(this) <= 2.25) {
                int before = stack.method_7947();
                player.method_31548().insert(stack);
                int taken = before - stack.method_7947();
                if (taken == 0) continue;
                if (stack.method_7960()) {
                    discard();
                    stack.setCount(before);
                }
                server.onItemPickedUp(this, player, taken);
                if (method_31481()) return;
            }
        }
    }

    @Override
    public class_2561 method_5477() {
        return stack.method_7964();
    }
}
