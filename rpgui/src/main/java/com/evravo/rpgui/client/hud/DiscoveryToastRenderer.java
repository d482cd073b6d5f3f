/*
 * Shows a banner the first time the player enters each biome in the current world. tick() samples
 * the biome at the player's position on every 10th tick that has both a world and a player. Each
 * key not seen before has its prettified name added to a queue. render() takes one name at a time
 * from that queue and shows it for four seconds, sliding it in and out. When the world reference
 * changes, the seen set, the queue and the shown name are all cleared, so biomes in a new world
 * are announced again.
 */
package com.evravo.rpgui.client.hud;

import com.evravo.rpgui.client.util.NamePrettifier;
import com.evravo.rpgui.compat.DrawCompat;
import com.evravo.rpgui.compat.HudLayer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A "NEW LOCATION DISCOVERED" banner on first entering each biome. Biomes are
 * read client-side from the world every 10 ticks; the set of seen biomes is
 * reset whenever the world changes.
 */
public class DiscoveryToastRenderer implements HudLayer {
    private static final class_2960 BANNER =
            class_2960.method_60655("evravo", "textures/gui/widgets/discovery_banner.png");
    private static final int GOLD_COLOR = 0xFFD4AF37;
    private static final int CREAM_COLOR = 0xFFE8D9B0;

    private static final int BANNER_W = 220;
    private static final int BANNER_H = 64;
    private static final long DURATION_MS = 4000;
    private static final long SLIDE_MS = 400;
    private static final int CHECK_INTERVAL_TICKS = 10;

    /**
     * add() returns false for a key already present, so each biome is queued at most once per
     * world.
     */
    private final Set<class_2960> seenBiomes = new HashSet<>();
    /**
     * A FIFO queue filled by tick() and emptied one name at a time by render(), so several
     * discoveries made close together show one after another.
     */
    private final Deque<String> pendingNames = new ArrayDeque<>();
    private class_1937 lastWorld;
    private int tickCounter;

    private String activeName;
    private long activeSinceMs;

    public void tick(class_310 client) {
        // This is a reference comparison, so it also fires when the world becomes null, which
        // wipes the state before the null check below returns.
        if (client.field_1687 != lastWorld) {
            lastWorld = client.field_1687;
            seenBiomes.clear();
            pendingNames.clear();
            activeName = null;
        }
        if (client.field_1687 == null || client.field_1724 == null) return;
        // The counter only advances on ticks that have a world and a player, so the sampling is
        // every 10th such tick.
        if (++tickCounter % CHECK_INTERVAL_TICKS != 0) return;

        client.field_1687.method_22385()
                .method_22393(client.field_1724.method_24515())
                .method_40230()
                .ifPresent(key -> {
                    if (seenBiomes.add(key.method_29177())) {
                        pendingNames.add(NamePrettifier.prettify(key.method_29177().method_12832()));
                    }
                });
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842) return;

        long now = System.currentTimeMillis();
        // When nothing is showing, the next name is taken and its clock starts on this frame. If
        // the queue is empty, poll gives null and the check below returns.
        if (activeName == null) {
            activeName = pendingNames.poll();
            activeSinceMs = now;
        }
        if (activeName == null) return;

        long elapsed = now - activeSinceMs;
        // Clearing the name lets the next frame pick up the next queued biome.
        if (elapsed >= DURATION_MS) {
            activeName = null;
            return;
        }

        // slide in from the right, slide out the same way at the end
        float slideIn = Math.min(1f, elapsed / (float) SLIDE_MS);
        // The banner slides in over the first 400 ms and out over the last 400 ms. For example, at
        // 200 ms in, slide is 0.5, so the banner sits (1 - 0.5) * 230 = 115 px right of its
        // resting x. From 400 ms to 3600 ms, slide is 1 and the banner rests.
        float slideOut = Math.min(1f, (DURATION_MS - elapsed) / (float) SLIDE_MS);
        float slide = Math.min(slideIn, slideOut);
        // The banner rests with a 10 px right margin. At slide 0, x = baseX + 230, which equals
        // the screen width, so the banner is fully off-screen.
        int baseX = context.method_51421() - BANNER_W - 10;
        int x = baseX + Math.round((1f - slide) * (BANNER_W + 10));
        int y = context.method_51443() - 44 - BANNER_H - 12;

        class_327 tr = client.field_1772;
        DrawCompat.texture(context, BANNER, x, y, 0, 0, BANNER_W, BANNER_H, BANNER_W, BANNER_H);
        String header = "NEW LOCATION DISCOVERED";
        context.method_51433(tr, header, x + BANNER_W / 2 - tr.method_1727(header) / 2, y + 16, GOLD_COLOR, true);
        // name drawn at 1.5x, scaled about its anchor point
        float cx = x + BANNER_W / 2f, ny = y + 36f;
        DrawCompat.pushScaleAbout(context, cx, ny, 1.5f);
        context.method_51433(tr, activeName, Math.round(cx - tr.method_1727(activeName) / 2f),
                Math.round(ny), CREAM_COLOR, true);
        DrawCompat.pop(context);

        // While the banner is sliding, a black overlay darkens it. At slide 0.5 the alpha byte is
        // 88.
        if (slide < 1f) {
            int alpha = (int) ((1f - slide) * 176) << 24;
            context.method_25294(x, y, x + BANNER_W, y + BANNER_H, alpha);
        }
    }
}
