// What a broken block drops in the stand-in game (part of the host): nothing when it needs a tool
// and the held item is not one for it; else the item its loot table in data/<namespace>/loot_table
// names, or its own item.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Drops {
    private static final Pattern ITEM = Pattern.compile("\"type\"\\s*:\\s*\"minecraft:item\"\\s*,\\s*\"name\"\\s*:\\s*\"([^\"]+)\"");

    private Drops() {
    }

    public static List<class_1799> of(class_2680 state, class_1799 tool) {
        if (state.requiresTool() && !tool.method_7909().isCorrectForDrops(state)) return List.of();
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        String table = read("data/" + id.method_12836() + "/loot_table/blocks/" + id.method_12832() + ".json");
        if (table != null) {
            Matcher m = ITEM.matcher(table);
            return m.find() ? List.of(new class_1799(class_7923.field_41178.method_17966(class_2960.method_60654(m.group(1)))
                    .orElseThrow(() -> new IllegalStateException("Unknown item in loot table of " + id)))) : List.of();
        }
        class_1799 own = new class_1799(state.method_26204().method_8389());
        return own.method_7909() == class_1802.field_8162 ? List.of() : List.of(own);
    }

    private static String read(String resource) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + resource, e);
        }
    }
}
