// Stand-in for Minecraft's net.minecraft.world.gen.feature.PlacedFeature (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_6796 {
    public class_6796() {
    }
}
