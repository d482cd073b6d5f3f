// Stand-in for Minecraft's net.minecraft.entity.boss.ServerBossBar (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_3213 extends class_1259 {
    public class_3213(class_2561 a0, class_1259.class_1260 a1, class_1259.class_1261 a2) {
    }
    public void method_14088(class_3222 a0) {
    }
    public void method_14089(class_3222 a0) {
    }
    public Collection<class_3222> method_14092() {
        return null;
    }
    public void method_14094() {
    }
    public class_3213() {
    }
}
