// Stand-in for Minecraft's net.minecraft.client.gui.PlayerSkinDrawer (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_7532 {
    public static void method_52722(class_332 a0, class_8685 a1, int a2, int a3, int a4) {
    }
    public class_7532() {
    }
}
