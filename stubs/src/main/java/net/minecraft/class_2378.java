// Stand-in for Minecraft's Registry (not served): ids to values and back, with tag lookup.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }

    class_2960 method_10221(T value);

    Optional<T> method_17966(class_2960 id);

    /** The registry's own key. */
    class_5321<? extends class_2378<T>> getKey();

    /** The entry of a registered value. */
    class_6880<T> entryOf(T value);

    /** Whether the value is in the tag. */
    boolean isIn(T value, class_6862<T> tag);
}
