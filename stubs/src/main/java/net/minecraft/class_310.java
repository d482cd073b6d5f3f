// Stand-in for Minecraft's net.minecraft.client.MinecraftClient (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_310 {
    public class_638 field_1687;
    public class_315 field_1690;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_327 field_1772;
    public static class_310 method_1551() {
        return null;
    }
    public void execute(Runnable a0) {
    }
    public class_1144 method_1483() {
        return null;
    }
    public void method_1507(class_437 a0) {
    }
    public class_1060 method_1531() {
        return null;
    }
    public class_32 method_1586() {
        return null;
    }
    public void method_1592() {
    }
    public class_1041 method_22683() {
        return null;
    }
    public class_7196 method_41735() {
        return null;
    }
    public class_7574 method_44377() {
        return null;
    }
    public class_310() {
    }
}
