// Stand-in for Minecraft's net.minecraft.client.gui.Drawable (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_4068 {
    default void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
