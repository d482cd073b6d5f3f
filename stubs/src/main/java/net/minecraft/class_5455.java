// Stand-in for Minecraft's DynamicRegistryManager (not served): the registries loaded from data.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public interface class_5455 {
    <E> Optional<class_2378<E>> method_46759(class_5321<? extends class_2378<? extends E>> key);

    interface class_6890 extends class_5455 {
        /** A manager holding exactly these registries, by key. */
        static class_6890 of(Map<class_5321<?>, class_2378<?>> registries) {
            return new class_6890() {
                @Override
                @SuppressWarnings("unchecked")
                public <E> Optional<class_2378<E>> method_46759(class_5321<? extends class_2378<? extends E>> key) {
                    return Optional.ofNullable((class_2378<E>) registries.get(key));
                }
            };
        }
    }
}
