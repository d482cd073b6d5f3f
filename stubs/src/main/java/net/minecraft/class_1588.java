// Stand-in for Minecraft's HostileEntity (not served): the one body the stand-in gives every vanilla
// monster type. It targets the nearest player in reach, walks to it and hits it once a second.
package net.minecraft;

public class class_1588 extends class_1314 implements class_1569 {
    private static final double FOLLOW_RANGE = 16.0;

    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void tick() {
        super.tick();
        if (!(world instanceof class_3218 server) || !method_5805()) return;
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || target.method_5858(this) > FOLLOW_RANGE * FOLLOW_RANGE) {
            target = null;
            double best = FOLLOW_RANGE * FOLLOW_RANGE;
            for (class_3222 player : server.method_18456()) {
                double d = player.method_5858(this);
                if (d < best && player.method_5805() && !player.method_68878() && !player.method_7325()) {
                    best = d;
                    target = player;
                }
            }
            method_5980(target);
        }
        if (target == null) return;
        double distance = Math.sqrt(target.method_5858(this));
        if (distance > 2.0) {
            double step = Math.min(distance - 1.5, method_45325(class_5134.field_23719));
            class_243 dir = target.method_73189().method_1020(method_73189()).method_1029().method_1021(step);
            setPos(method_23317() + dir.field_1352, method_23318(), method_23321() + dir.field_1350);
        } else if (attackCooldown == 0) {
            attackCooldown = 20;
            tryAttack(server, target);
        }
    }
}
