// Stand-in for Minecraft's net.minecraft.client.gui.screen.Screen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_437 extends class_362 implements class_4068 {
    public class_437(class_2561 a0) {
    }
    public class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public void method_25419() {
    }
    public void method_25420(class_332 a0, int a1, int a2, float a3) {
    }
    public boolean method_25421() {
        return false;
    }
    public boolean method_25422() {
        return false;
    }
    public void method_25423(int a0, int a1) {
    }
    protected void method_25426() {
    }
    public void method_25432() {
    }
    public class_2561 method_25440() {
        return null;
    }
    public <T extends class_364 & class_4068 & class_6379> T method_37063(T a0) {
        return null;
    }
    public void method_37064(boolean a0) {
    }
    public void method_37066(class_364 a0) {
    }
    public void method_37067() {
    }
    public class_437() {
    }
}
