// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelStorage (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_32 {
    public class_32.class_7410 method_235() {
        return null;
    }
    public CompletableFuture<List<class_34>> method_43417(class_32.class_7410 a0) {
        return null;
    }
    public class_32() {
    }
    public static class class_7410 {
        public class_7410() {
        }
    }
}
