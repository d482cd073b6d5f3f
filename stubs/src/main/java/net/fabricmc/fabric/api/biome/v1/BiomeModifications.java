// Stand-in for Fabric API's BiomeModifications (not served): the features added to the biomes each
// selector picks, which the stand-in world reads when it generates ores.
package net.fabricmc.fabric.api.biome.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    /** One added feature: where, at which step, and which placed feature. */
    public record Addition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> feature) {
    }

    private static final List<Addition> ADDITIONS = new CopyOnWriteArrayList<>();

    private BiomeModifications() {
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
                                  class_5321<class_6796> placedFeatureRegistryKey) {
        ADDITIONS.add(new Addition(selector, step, placedFeatureRegistryKey));
    }

    public static List<Addition> additions() {
        return ADDITIONS;
    }
}
