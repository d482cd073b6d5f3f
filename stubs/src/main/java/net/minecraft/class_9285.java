// Stand-in for Minecraft's AttributeModifiersComponent (not served): modifiers, each for one slot.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public record class_9285(List<class_9285.class_9287> comp_2393) {
    public static final class_9285 field_49326 = new class_9285(List.of());

    public void method_57482(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        for (class_9287 entry : comp_2393) {
            if (entry.slot() == slot) {
                consumer.accept(entry.attribute(), entry.modifier());
            }
        }
    }

    /** One modifier of one attribute in one slot. */
    public record class_9287(class_6880<class_1320> attribute, class_1322 modifier, class_1304 slot) {
    }
}
