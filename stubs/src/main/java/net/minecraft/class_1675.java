// Stand-in for Minecraft's ProjectileUtil (not served): what the entity looks at within a range.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    /** The first matching entity along the look ray within range, else the block hit where the ray ends. */
    public static class_239 method_49998(class_1297 entity, Predicate<class_1297> predicate, double range) {
        class_243 eye = entity.method_33571();
        class_243 look = entity.method_5828(1.0f);
        class_1297 best = null;
        double bestAlong = range;
        for (class_1297 other : entity.method_73183().allEntities()) {
            if (other == entity || !predicate.test(other)) continue;
            class_243 center = other.method_73189().method_1031(0, other.method_17682() / 2, 0);
            class_243 to = center.method_1020(eye);
            double along = to.field_1352 * look.field_1352 + to.field_1351 * look.field_1351 + to.field_1350 * look.field_1350;
            if (along < 0 || along > bestAlong) continue;
            double off = to.method_1020(look.method_1021(along)).method_1033();
            if (off <= Math.max(other.method_17681(), 0.6) / 2 + 0.3) {
                best = other;
                bestAlong = along;
            }
        }
        if (best != null) return new class_3966(best);
        class_243 end = eye.method_1019(look.method_1021(range));
        return new class_3965(end, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }
}
