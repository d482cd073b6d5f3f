// Stand-in for Minecraft's net.minecraft.client.option.KeyBinding (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_304 {
    public class_304(String a0, int a1, class_304.class_11900 a2) {
    }
    public static void method_1426() {
    }
    public boolean method_1415() {
        return false;
    }
    public void method_1422(class_3675.class_306 a0) {
    }
    public String method_1428() {
        return null;
    }
    public String method_1431() {
        return null;
    }
    public boolean method_1435(class_304 a0) {
        return false;
    }
    public boolean method_1436() {
        return false;
    }
    public class_2561 method_16007() {
        return null;
    }
    public class_304() {
    }
    public static class class_11900 {
        public static class_304.class_11900 method_74698(class_2960 a0) {
            return null;
        }
        public class_11900() {
        }
    }
}
