/*
 * Shows a banner the first time the player stands in each biome during the current world. The
 * client tick samples the biome at the player's position every tenth tick and queues a prettified
 * name for each biome not yet seen. Render takes one queued name at a time and shows it for four
 * seconds, sliding in and out from the right, then takes the next. A world change clears the seen
 * set, the queue and the banner on screen.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.util.NamePrettifier;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_10799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.jetbrains.annotations.Nullable;

/** Draws a transient "NEW LOCATION DISCOVERED" banner once per new biome, near the bottom-right corner. */
public class DiscoveryToastRenderer implements HudElement {
    /**
     * Banner texture, drawn at its full 220×64 size.
     */
    private static final class_2960 BANNER = class_2960.method_60655("evravo", "textures/gui/widgets/discovery_banner.png");
    private static final int GOLD_COLOR = 0xFFD4AF37;
    private static final int CREAM_COLOR = 0xFFE8D9B0;

    private static final int BANNER_W = 220;
    private static final int BANNER_H = 64;
    private static final long DURATION_MS = 4000;
    private static final long SLIDE_MS = 400;

    /**
     * The biome is sampled only on every tenth tick, when a world and a player are present.
     */
    private static final int CHECK_INTERVAL_TICKS = 10;

    private final Set<class_2960> seenBiomes = new HashSet<>();
    private final Deque<String> pendingNames = new ArrayDeque<>();

    @Nullable private class_1937 lastWorld;
    private int tickCounter;
    @Nullable private String activeName;
    private long activeSinceMs;

    public void tick(class_310 client) {
        // Compared by object identity, so any new world object resets discovery, and biomes
        // already seen are announced again there.
        if (client.field_1687 != lastWorld) {
            lastWorld = client.field_1687;
            seenBiomes.clear();
            pendingNames.clear();
            activeName = null;
        }
        if (client.field_1687 == null || client.field_1724 == null) return;

        // The counter advances only past the null check above, so the sampling cadence pauses
        // while there is no player or world.
        if (++tickCounter % CHECK_INTERVAL_TICKS != 0) return;

        // A biome with no registry key is skipped. Set.add returns true only the first time a key
        // is seen, so each biome is queued once per world.
        client.field_1687.method_22385().method_22393(client.field_1724.method_24515()).method_40230().ifPresent(key -> {
            if (seenBiomes.add(key.method_29177())) {
                pendingNames.add(NamePrettifier.prettify(key.method_29177().method_12832()));
            }
        });
    }

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842) return;

        long now = System.currentTimeMillis();
        // While idle, the start time is reset on each frame, so a name's four seconds count from
        // the frame it is dequeued.
        if (activeName == null) {
            activeName = pendingNames.poll();
            activeSinceMs = now;
        }
        if (activeName == null) return;

        long elapsed = now - activeSinceMs;
        // Once its time is up the banner is cleared. The next name is taken on the following
        // frame.
        if (elapsed >= DURATION_MS) {
            activeName = null;
            return;
        }

        float slideIn = Math.min(1f, elapsed / (float) SLIDE_MS);
        // For the last 400 ms this falls from 1 to 0, so the banner slides back out the way it
        // came. With 200 ms left, slide is 0.5.
        float slideOut = Math.min(1f, (DURATION_MS - elapsed) / (float) SLIDE_MS);
        float slide = Math.min(slideIn, slideOut);

        int baseX = context.method_51421() - BANNER_W - 10;
        // At slide 0 the banner is pushed BANNER_W + 10 px right, which places it fully off
        // screen.
        int x = baseX + Math.round((1f - slide) * (BANNER_W + 10));
        // The banner's bottom edge sits 56 px above the bottom of the screen.
        int minimapBottomY = context.method_51443() - 44 - 12;
        int y = minimapBottomY - BANNER_H;

        class_327 tr = client.field_1772;
        context.method_25290(class_10799.field_56883, BANNER, x, y, 0, 0, BANNER_W, BANNER_H, BANNER_W, BANNER_H);

        String header = "NEW LOCATION DISCOVERED";
        context.method_51433(tr, header, x + BANNER_W / 2 - tr.method_1727(header) / 2, y + 16, GOLD_COLOR, true);

        // Scale the name 1.5x around its centre.
        float cx = x + BANNER_W / 2f;
        float cy = y + 36f;
        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, cy);
        context.method_51448().scale(1.5f, 1.5f);
        context.method_51448().translate(-cx, -cy);
        context.method_51433(tr, activeName, Math.round(cx - tr.method_1727(activeName) / 2f), Math.round(cy), CREAM_COLOR, true);
        context.method_51448().popMatrix();

        // A black overlay darkens the banner while it moves, from alpha 0xB0 at slide 0 down to
        // nothing at slide 1. At slide 0.5 its alpha is 0x58.
        if (slide < 1f) {
            int alpha = (int) ((1f - slide) * 0xB0) << 24;
            context.method_25294(x, y, x + BANNER_W, y + BANNER_H, alpha);
        }
    }
}
