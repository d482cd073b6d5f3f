// Stand-in for Minecraft's net.minecraft.client.font.DrawnTextConsumer (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_12225 {
    default class_12225.class_12227 method_75760() {
        return null;
    }
    default void method_75764(class_12225.class_12227 a0) {
    }
    default void method_75768(class_11735 a0, int a1, int a2, class_2561 a3) {
    }
    public class class_12227 {
        public class_12225.class_12227 method_75778(float a0) {
            return null;
        }
        public class_12227() {
        }
    }
}
