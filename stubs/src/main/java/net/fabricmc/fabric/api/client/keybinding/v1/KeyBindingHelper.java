// Stand-in for Fabric API's KeyBindingHelper (not served): adds a mod's key binding to the options'
// list of all key bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        class_315 options = class_310.method_1551().field_1690;
        for (class_304 existing : options.field_1839) {
            if (existing.method_1431().equals(keyBinding.method_1431())) throw new IllegalArgumentException("Key binding " + keyBinding.method_1431() + " is already registered");
        }
        options.field_1839 = Arrays.copyOf(options.field_1839, options.field_1839.length + 1);
        options.field_1839[options.field_1839.length - 1] = keyBinding;
        return keyBinding;
    }
}
