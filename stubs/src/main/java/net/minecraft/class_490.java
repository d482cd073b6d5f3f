// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.InventoryScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_490 extends class_465<class_1723> {
    public static void method_2486(class_332 a0, int a1, int a2, int a3, int a4, int a5, float a6, float a7, float a8, class_1309 a9) {
    }
    public class_490() {
    }
}
