// Stand-in for Minecraft's net.minecraft.client.gui.screen.world.? (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_11544 {
    public int method_72276() {
        return 0;
    }
    public class_11544() {
    }
}
