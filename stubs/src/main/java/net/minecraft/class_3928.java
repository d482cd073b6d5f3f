// Stand-in for Minecraft's net.minecraft.client.gui.screen.world.LevelLoadingScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_3928 extends class_437 {
    public class_11653 field_61631;
    public float field_61632;
    public static void method_17538(class_332 a0, int a1, int a2, int a3, int a4, class_11544 a5) {
    }
    public class_3928() {
        super(class_2561.method_43473());
    }
}
