// Stand-in for Minecraft's net.minecraft.client.render.entity.MobEntityRenderer (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_927<T extends class_1308, S extends class_10042, M extends class_583<? super S>> extends class_922<T, S, M> {
    public class_927(class_5617.class_5618 a0, M a1, float a2) {
    }
    public class_927() {
    }
}
