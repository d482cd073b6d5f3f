// Stand-in for Minecraft's net.minecraft.client.gui.hud.ClientBossBar (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_345 extends class_1259 {
    public class_345() {
    }
}
