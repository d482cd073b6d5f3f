// Stand-in for Minecraft's BossBarHud (not served): the client's boss bars by id, kept as the
// server's boss-bar updates arrive (added, changed, removed), and vanilla's drawing of them: each
// bar's name over a plain bar, stacked from the top.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    /** The server added or changed the bar (the client's copy takes its name and fill), or removed it (bar null). */
    public void update(UUID id, class_1259 bar) {
        if (bar == null) {
            field_2060.remove(id);
            return;
        }
        class_345 mine = field_2060.computeIfAbsent(id, key -> new class_345(bar.method_5414(), bar.method_5420(), bar.method_5415()));
        mine.method_5413(bar.method_5414());
        mine.method_5408(bar.method_5412());
    }

    public void method_1801() {
        field_2060.clear();
    }

    public void method_1796(class_332 context) {
        int x = context.method_51421() / 2 - 91;
        int y = 12;
        for (class_345 bar : field_2060.values()) {
            context.method_27534(class_310.method_1551().field_1772, bar.method_5414(), x + 91, y - 9, 0xFFFFFFFF);
            context.method_25294(x, y, x + 182, y + 5, 0xFF404040);
            context.method_25294(x, y, x + Math.round(182 * bar.method_5412()), y + 5, 0xFFE040A0);
            y += 19;
        }
    }
}
