// Stand-in for Minecraft's net.minecraft.client.util.Window (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1041 {
    public class_1041() {
    }
}
