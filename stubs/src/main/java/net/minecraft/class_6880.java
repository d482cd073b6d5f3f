// Stand-in for Minecraft's RegistryEntry (not served): a value with its registry key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    Optional<class_5321<T>> method_40230();

    /** The value. */
    T comp_349();

    default String method_55840() {
        return method_40230().map(key -> key.method_29177().toString()).orElse("[unregistered]");
    }

    /** A registered value and its key (RegistryEntry.Reference). */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.ofNullable(key);
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_6883<?> other && java.util.Objects.equals(key, other.key) && value == other.value;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(value);
        }
    }
}
