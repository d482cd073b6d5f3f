// Stand-in for Minecraft's net.minecraft.client.render.entity.LivingEntityRenderer (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S> {
    public abstract class_2960 method_3885(S state);
    public float method_55832(class_10042 state) {
        return 0;
    }
    public class_922() {
    }
}
