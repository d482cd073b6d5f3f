/*
 * Registers a permission-checked command that samples the world's height, erosion and offset
 * density functions on a square grid centred on the origin. report prints a summary, a height
 * histogram and erosion quantiles, then passes the same offset function to verdict. verdict walks
 * the grid again, averages the offset per erosion band on land, and compares those averages with
 * fixed expected values. Every result line is sent back to the command source.
 */
package com.evravo.rpgui;

import com.evravo.rpgui.compat.CommandCompat;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3754;
import net.minecraft.class_6910;
import net.minecraft.class_6953;
import net.minecraft.class_7138;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Diagnostic command {@code /eldenreachterrain}. It samples the terrain height on a
 * grid around the world origin, reports the distribution and gives a verdict on
 * whether the Evravo terrain override is active.
 */
public final class TerrainProbe {

    /**
     * Half-width of the grid in blocks. With SAMPLE_STEP 96, each axis visits -3000, -2904 and so
     * on up to 2952, which is 63 points, so each pass takes 63 × 63 = 3969 samples; 3000 itself is
     * never reached.
     */
    private static final int SAMPLE_RADIUS = 3000;
    /**
     * Both passes use this spacing, so halving it roughly quadruples the sample count.
     */
    private static final int SAMPLE_STEP = 96;

    private TerrainProbe() {
    }

    /**
     * Adds the command through Fabric's registration event; CommandCompat.gamemasters() decides
     * which sources may run it.
     */
    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher
                .register(class_2170.method_9247("eldenreachterrain")
                        .requires(CommandCompat.gamemasters())
                        .executes(TerrainProbe::run)));
    }

    private static int run(CommandContext<class_2168> context) {
        return report(context.getSource());
    }

    /**
     * Can be called directly as well as from the command, and always returns 1 as the command
     * result.
     */
    public static int report(class_2168 source) {
        class_3218 level = source.method_9225();
        class_2794 generator = level.method_14178().method_12129();
        class_7138 state = level.method_14178().method_41248();
        class_6910 erosion = state.method_42370().comp_423();
        class_6910 offset = state.method_42370().comp_424();

        TreeMap<Integer, Integer> heightBuckets = new TreeMap<>();
        TreeMap<Integer, Integer> offsetBuckets = new TreeMap<>();
        List<Double> erosionValues = new ArrayList<>();
        int samples = 0;
        long sum = 0;
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;

        for (int sx = -SAMPLE_RADIUS; sx <= SAMPLE_RADIUS; sx += SAMPLE_STEP) {
            for (int sz = -SAMPLE_RADIUS; sz <= SAMPLE_RADIUS; sz += SAMPLE_STEP) {
                int y = generator.method_16397(sx, sz, class_2902.class_2903.field_13194, level, state);
                // Integer division groups heights into fours: y=70 gives 17, so bucket 68, printed
                // below as y68..71.
                heightBuckets.merge((y / 4) * 4, 1, Integer::sum);
                sum += y;
                samples++;
                min = Math.min(min, y);
                max = Math.max(max, y);

                // Erosion is read only at y=64, and the values are kept so they can be sorted into
                // quantiles after the loop.
                erosionValues.add(erosion.method_40464(new class_6910.class_6914(sx, 64, sz)));
                // Depth at y=0 relative to 1.0, bucketed in steps of 1/40.
                double bottom = offset.method_40464(new class_6910.class_6914(sx, 0, sz)) - 1.0;
                offsetBuckets.merge((int) Math.floor(bottom * 40), 1, Integer::sum);
            }
        }

        // Copies of the loop results, because the feedback lambdas below can capture only
        // effectively final locals.
        final int count = samples;
        final int lo = min;
        final int hi = max;
        // samples is never zero here, because the fixed bounds always run the loop body.
        final long mean = sum / samples;
        source.method_9226(() -> class_2561.method_43470("Terrain over " + count + " samples: min y"
                + lo + ", max y" + hi + ", mean y" + mean).method_27692(class_124.field_1065), false);

        // Height buckets holding at least 2% of the samples.
        for (Map.Entry<Integer, Integer> bucket : heightBuckets.entrySet()) {
            // The percent truncates. With 3969 samples, a bucket of 79 gives 1 and is skipped,
            // while a bucket of 80 gives 2 and prints two # marks.
            int percent = bucket.getValue() * 100 / samples;
            if (percent < 2) {
                continue;
            }
            source.method_9226(() -> class_2561.method_43470("  y" + bucket.getKey() + ".."
                    + (bucket.getKey() + 3) + "  " + percent + "% " + "#".repeat(percent))
                            .method_27692(class_124.field_1080), false);
        }

        // Erosion at seven evenly spaced quantiles.
        Collections.sort(erosionValues);
        StringBuilder quantiles = new StringBuilder();
        for (int q = 0; q <= 6; q++) {
            // The index is q/6 of the list size, clamped so q=6 maps to the last element. With
            // 3969 values, q=3 picks index 1984 and q=6 picks 3968.
            int index = Math.min(erosionValues.size() - 1, (int) (q / 6.0 * erosionValues.size()));
            // The labels are integer percents: 0, 16, 33, 50, 66, 83 and 100.
            quantiles.append(String.format("%d%%=%.3f  ", q * 100 / 6, erosionValues.get(index)));
        }
        source.method_9226(() -> class_2561.method_43470("Erosion quantiles: " + quantiles)
                .method_27692(class_124.field_1075), false);

        verdict(source, level, offset);
        return 1;
    }

    /**
     * Groups inland samples into erosion bands, compares the mean depth offset of
     * each band against its expected value and reports whether the terrain
     * override is active, the data pack is missing, or the pack is loaded but the
     * terrain is still vanilla.
     */
    private static void verdict(class_2168 source, class_3218 level, class_6910 offset) {
        // Only a class_3754 generator has a settings entry to name. Its id is shown, or <custom>
        // when the entry has no id; any other generator gives <not noise>.
        String preset = level.method_14178().method_12129() instanceof class_3754 noise
                ? noise.method_41541().method_40230().map(key -> key.method_29177().toString()).orElse("<custom>")
                : "<not noise>";
        // False both when the registry is absent and when it lacks
        // evravo:terrain/plateau_steps.
        boolean packLoaded = source.method_9211().method_30611()
                .method_46759(class_7924.field_41240)
                .map(registry -> registry.method_17966(class_2960.method_60655(EvravoUi.MOD_ID, "terrain/plateau_steps")).isPresent())
                .orElse(false);

        // Erosion and continents come from the same router that report read, and like offset they
        // are sampled here at y=0.
        class_6953 router = level.method_14178().method_41248().method_42370();
        class_6910 erosion = router.comp_423();
        class_6910 continents = router.comp_484();

        // Erosion band edges and the expected mean offset of each band.
        final double[] erosionEdges = {-0.448, -0.225, -0.041, 0.167, 0.387};
        // One expected mean per band: the five edges split erosion into six ranges.
        final double[] expected = {0.406, 0.125, -0.125, -0.328, -0.453, -0.5625};

        double[] sums = new double[6];
        int[] counts = new int[6];
        for (int sx = -SAMPLE_RADIUS; sx <= SAMPLE_RADIUS; sx += SAMPLE_STEP) {
            for (int sz = -SAMPLE_RADIUS; sz <= SAMPLE_RADIUS; sz += SAMPLE_STEP) {
                // Skip ocean samples.
                class_6910.class_6914 at = new class_6910.class_6914(sx, 0, sz);
                // Columns whose continents value is under 0.03 are not added to any band.
                if (continents.method_40464(at) < 0.03) {
                    continue;
                }
                double erosionValue = erosion.method_40464(at);
                // band counts the edges at or below the value. Erosion 0.0 passes -0.448, -0.225
                // and -0.041 but not 0.167, giving band 3 with expected -0.328; values from 0.387
                // up land in band 5.
                int band = 0;
                while (band < erosionEdges.length && erosionValue >= erosionEdges[band]) {
                    band++;
                }
                // Subtracts 1.0 from the offset, the same shift report applies before bucketing.
                sums[band] += offset.method_40464(at) - 1.0;
                counts[band]++;
            }
        }

        double deviation = 0;
        int bandsSeen = 0;
        StringBuilder detail = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Bands with fewer than five samples are left out of both the error and the detail
            // text, so the mean error averages only the bands that were seen.
            if (counts[i] < 5) {
                continue;
            }
            double actual = sums[i] / counts[i];
            deviation += Math.abs(actual - expected[i]);
            bandsSeen++;
            detail.append(String.format("%s%.2f/%.2f", i == 0 ? "" : " ", expected[i], actual));
        }

        if (bandsSeen == 0) {
            source.method_9226(() -> class_2561.method_43470("VERDICT: inconclusive - no inland samples nearby."
                    + " Run this away from ocean.").method_27692(class_124.field_1054), false);
            return;
        }
        // The mean absolute gap per counted band. For example, gaps of 0.05 and 0.09 give 0.07,
        // which is under the 0.08 limit, so the ACTIVE verdict is sent.
        double meanError = deviation / bandsSeen;
        final int found = bandsSeen;
        source.method_9226(() -> class_2561.method_43470("Per-band offset expected/actual: " + detail)
                .method_27692(class_124.field_1080), false);

        // A close match is reported before the pack check, so ACTIVE can appear even when
        // packLoaded is false.
        if (meanError < 0.08) {
            source.method_9226(() -> class_2561.method_43470(String.format(
                    "VERDICT: Evravo terrain is ACTIVE on %s (%d bands, error %.3f).", preset, found, meanError))
                            .method_27692(class_124.field_1060), false);
            return;
        }

        // Reached only when the offsets miss the expected values; the two remaining verdicts
        // differ only by packLoaded.
        if (!packLoaded) {
            source.method_9226(() -> class_2561.method_43470(
                    "VERDICT: the Evravo data pack is NOT LOADED - its own density functions are absent from"
                            + " this world's registry, so none of the terrain files are reaching the game. Preset: "
                            + preset).method_27692(class_124.field_1061), false);
            return;
        }

        source.method_9226(() -> class_2561.method_43470(String.format(
                "VERDICT: pack IS loaded but the terrain is still VANILLA on %s (error %.3f, want under 0.08)."
                        + " The override of that preset's offset function is not winning.", preset, meanError))
                        .method_27692(class_124.field_1061), false);
        // Only the loaded-but-vanilla case lists the enabled data packs, joined by commas.
        source.method_9226(() -> class_2561.method_43470("Data packs: " + String.join(", ",
                enabledDataPacks(source.method_9211()))).method_27692(class_124.field_1054), false);
    }

    private static Collection<String> enabledDataPacks(MinecraftServer server) {
        return server.method_3836().method_29210();
    }
}
