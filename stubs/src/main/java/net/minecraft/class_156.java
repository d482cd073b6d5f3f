// Stand-in for Minecraft's net.minecraft.util.Util (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_156 {
    public static long method_658() {
        return 0;
    }
    public class_156() {
    }
}
