// Stand-in for Minecraft's net.minecraft.client.gui.screen.world.CreateWorldScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_525 extends class_437 {
    public static void method_31130(class_310 a0, Runnable a1) {
    }
    public class_525() {
        super(class_2561.method_43473());
    }
}
