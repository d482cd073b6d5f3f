// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.HandledScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_465<T extends class_1703> extends class_437 {
    public class_465(T a0, class_1661 a1, class_2561 a2) {
        super(class_2561.method_43473());
    }
    public int field_2776;
    public int field_2779;
    public int field_2792;
    public T field_2797;
    public int field_2800;
    public int field_25267;
    public int field_25268;
    public int field_25269;
    public int field_25270;
    public class_2561 field_29347;
    public void method_2388(class_332 a0, int a1, int a2) {
    }
    public void method_2389(class_332 a0, float a1, int a2, int a3) {
    }
    public class_465() {
        super(class_2561.method_43473());
    }
}
