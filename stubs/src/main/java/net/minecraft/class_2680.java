// Stand-in for Minecraft's BlockState (not served).
package net.minecraft;

import java.util.Map;
import java.util.StringJoiner;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    @Override
    protected class_2680 create(Map<class_2769<?>, Comparable<?>> values) {
        return new class_2680(owner, values);
    }

    /** The state as "namespace:block[key=value,...]". */
    public String asString() {
        StringJoiner properties = new StringJoiner(",", "[", "]").setEmptyValue("");
        // Enum values print their constant names, where Minecraft's state strings use each value's
        // string name, usually lowercase; class_2754 parsing ignores case, so both forms read
        // back.
        values.forEach((property, value) -> properties.add(property + "=" + (value instanceof Enum<?> e ? e.name() : value)));
        return class_7923.field_41175.method_10221(owner) + properties.toString();
    }

    /** Reads "namespace:block[key=value,...]" (the brackets may be left out). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 parse(String text) {
        int bracket = text.indexOf('[');
        class_2960 id = class_2960.method_60654(bracket < 0 ? text : text.substring(0, bracket));
        class_2248 block = class_7923.field_41175.method_17966(id).orElseThrow(() -> new IllegalArgumentException("Unknown block " + id));
        class_2680 state = block.method_9564();
        if (bracket < 0) return state;
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=");
            class_2769 property = state.properties().stream().filter(p -> p.toString().equals(kv[0])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown property " + kv[0] + " of " + id));
            state = state.method_11657(property, property.parse(kv[1]));
        }
        return state;
    }
}
