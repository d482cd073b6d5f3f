// Stand-in for Minecraft's net.minecraft.server.world.ChunkLoadProgress (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_11653 {
    default class_11544 method_72904() {
        return null;
    }
    default boolean method_72906() {
        return false;
    }
}
