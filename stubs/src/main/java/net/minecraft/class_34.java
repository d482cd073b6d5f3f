// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelSummary (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_34 {
    public String method_248() {
        return null;
    }
    public long method_249() {
        return 0;
    }
    public boolean method_54552() {
        return false;
    }
    public class_34() {
    }
}
