// Stand-in for Minecraft's ServerBossBar (not served): a boss bar and the players who see it. As
// the game's boss-bar packets do, each player's client is told when the bar is added for it, changes
// (name, fill) and is removed.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class class_3213 extends class_1259 {
    private final List<class_3222> players = new ArrayList<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) {
        if (!players.contains(player)) {
            players.add(player);
            send(player, this);
        }
    }

    public void method_14089(class_3222 player) {
        if (players.remove(player)) send(player, null);
    }

    public Collection<class_3222> method_14092() {
        return Collections.unmodifiableList(players);
    }

    public void method_14094() {
        for (class_3222 player : List.copyOf(players)) method_14089(player);
    }

    @Override
    public void method_5408(float percent) {
        super.method_5408(percent);
        for (class_3222 player : players) send(player, this);
    }

    @Override
    public void method_5413(class_2561 name) {
        super.method_5413(name);
        for (class_3222 player : players) send(player, this);
    }

    private void send(class_3222 player, class_1259 bar) {
        if (player.networkHandler != null) player.networkHandler.sendBossBar(uuid(), bar);
    }
}
