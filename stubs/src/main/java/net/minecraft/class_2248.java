// Stand-in for Minecraft's Block (not served): settings, a default state, and drops.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        this(settings, new Object[0]);
    }

    /** A block whose states carry the given properties, as property/default-value pairs. */
    public class_2248(class_4970.class_2251 settings, Object... propertyDefaults) {
        super(settings);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (int i = 0; i < propertyDefaults.length; i += 2) {
            values.put((class_2769<?>) propertyDefaults[i], (Comparable<?>) propertyDefaults[i + 1]);
        }
        this.defaultState = new class_2680(this, values);
    }

    /** Drops the stack as an item entity at the block's centre. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world instanceof class_3218 server && !stack.method_7960()) {
            class_1542 item = new class_1542(server, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
            server.method_8649(item);
        }
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? settings.key == null ? "?" : settings.key.method_29177() : id) + "}";
    }
}
