// Stand-in for Minecraft's net.minecraft.util.StringIdentifiable (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_3542 {
    String method_15434();
}
