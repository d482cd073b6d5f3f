// Stand-in for Minecraft's net.minecraft.world.gen.GenerationStep (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_2893 {
    public class_2893() {
    }
    public static enum class_2895 {
        field_13176;
    }
}
