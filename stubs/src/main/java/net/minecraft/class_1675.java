// Stand-in for Minecraft's ProjectileUtil (not served): what the entity looks at within a range.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    /** The first matching entity whose box (grown by 0.3) the look ray enters within range, else the block hit where the ray ends. */
    public static class_239 method_49998(class_1297 entity, Predicate<class_1297> predicate, double range) {
        class_243 eye = entity.method_33571();
        class_243 look = entity.method_5828(1.0f);
        class_1297 best = null;
        double bestAlong = range;
        for (class_1297 other : entity.method_73183().allEntities()) {
            if (other == entity || !predicate.test(other)) continue;
            double along = entry(other.method_5829().method_1014(0.3), eye, look);
            if (along >= 0 && along <= bestAlong) {
                best = other;
                bestAlong = along;
            }
        }
        if (best != null) return new class_3966(best);
        class_243 end = eye.method_1019(look.method_1021(range));
        return new class_3965(end, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    /** How far along the ray (unit direction) it enters the box, 0 when it starts inside, or -1 when it misses. */
    private static double entry(class_238 box, class_243 from, class_243 dir) {
        double near = 0, far = Double.MAX_VALUE;
        double[][] slabs = {{box.minX, box.maxX, from.field_1352, dir.field_1352}, {box.minY, box.maxY, from.field_1351, dir.field_1351},
                {box.minZ, box.maxZ, from.field_1350, dir.field_1350}};
        for (double[] s : slabs) {
            if (Math.abs(s[3]) < 1e-9) {
                if (s[2] < s[0] || s[2] > s[1]) return -1;
                continue;
            }
            double t1 = (s[0] - s[2]) / s[3], t2 = (s[1] - s[2]) / s[3];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        return near <= far ? near : -1;
    }
}
