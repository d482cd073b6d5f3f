// Stand-in for Fabric API's net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.minecraft.*;

public class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return null;
    }
    public KeyBindingHelper() {
    }
}
