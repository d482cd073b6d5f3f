// Stand-in for Minecraft's DefaultAttributeContainer (not served): default base values per attribute.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps bare base values, unlike Minecraft, which keeps attribute instances.
 */
public class class_5132 {
    private final Map<class_6880<class_1320>, Double> bases;

    class_5132(Map<class_6880<class_1320>, Double> bases) {
        this.bases = bases;
    }

    public Map<class_6880<class_1320>, Double> bases() {
        return bases;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();

        public class_5132.class_5133 method_26868(class_6880<class_1320> attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(bases));
        }
    }
}
