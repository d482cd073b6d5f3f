// Stand-in for Minecraft's MobEntity (not served): goals, a target, persistence and being used.
package net.minecraft;

public abstract class class_1308 extends class_1309 implements class_8152 {
    public class_1355 field_6201 = new class_1355();
    private class_1309 target;
    private boolean persistent;
    private boolean goalsReady;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20).method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23721, 2).method_26868(class_5134.field_23718, 0)
                .method_26868(class_5134.field_23724, 0).method_26868(class_5134.field_23725, 0)
                .method_26868(class_5134.field_23722, 0).method_26868(class_5134.field_23723, 4);
    }

    protected void method_5959() {
    }

    public void method_5971() {
        persistent = true;
    }

    public boolean isPersistent() {
        return persistent || method_17326();
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    @Override
    public class_1309 method_5968() {
        return target;
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        // This goes straight to the mob's own handler, skipping the leash and held-item handling
        // the game does first.
        return method_5992(player, hand);
    }

    public boolean method_17326() {
        return false;
    }

    @Override
    public void tick() {
        // Goals are set up on the first tick here; the game sets them up in the constructor on the
        // server.
        if (!goalsReady) {
            goalsReady = true;
            method_5959();
        }
        super.tick();
    }
}
