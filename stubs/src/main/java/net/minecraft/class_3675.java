// Stand-in for Minecraft's net.minecraft.client.util.InputUtil (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_3675 {
    public static final class_3675.class_306 field_16237 = null;
    public static class_3675.class_306 method_15981(String a0) {
        return null;
    }
    public static boolean method_15987(class_1041 a0, int a1) {
        return false;
    }
    public class_3675() {
    }
    public static class class_306 {
        public class_306() {
        }
    }
    public static enum class_307 {
        field_1668, field_1671, field_1672;
        public class_3675.class_306 method_1447(int a0) {
            return null;
        }
    }
}
