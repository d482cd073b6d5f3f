/*
 * Immutable record of one grace's id, display name, dimension, block coordinates and discovery
 * time, plus a codec for saving it. The id is built from the dimension and the coordinates, so
 * each block in a dimension has at most one grace.
 */
package com.evravo.rpgui.world.grace;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2338;

/** A Site of Grace: a lit campfire registered as a grace. Persisted server-side. */
public record GraceSite(String id, String name, String dimension, int x, int y, int z, long discoveredEpochMillis) {

    /**
     * The discovery time is optional on decode and defaults to 0, so entries saved without it
     * still load.
     */
    public static final Codec<GraceSite> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("id").forGetter(GraceSite::id),
            Codec.STRING.fieldOf("name").forGetter(GraceSite::name),
            Codec.STRING.fieldOf("dimension").forGetter(GraceSite::dimension),
            Codec.INT.fieldOf("x").forGetter(GraceSite::x),
            Codec.INT.fieldOf("y").forGetter(GraceSite::y),
            Codec.INT.fieldOf("z").forGetter(GraceSite::z),
            Codec.LONG.optionalFieldOf("discovered", 0L).forGetter(GraceSite::discoveredEpochMillis)
    ).apply(instance, GraceSite::new));

    /**
     * The colon becomes a dot; e.g. dimension "a:b" at (1, 64, -3) gives "a.b@1_64_-3".
     */
    public static String idFor(String dimension, class_2338 pos) {
        return dimension.replace(':', '.') + '@' + pos.method_10263() + '_' + pos.method_10264() + '_' + pos.method_10260();
    }

    public class_2338 pos() {
        return new class_2338(x, y, z);
    }

    /**
     * Measures from the block centre and ignores height; e.g. a grace at x=10, z=0 and the point
     * (13.5, 4.0) give dx=-3, dz=-4 and a distance of 5.
     */
    public double horizontalDistanceTo(double px, double pz) {
        double dx = x + 0.5D - px;
        double dz = z + 0.5D - pz;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
