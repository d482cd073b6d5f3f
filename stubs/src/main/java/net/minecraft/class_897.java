// Stand-in for Minecraft's net.minecraft.client.render.entity.EntityRenderer (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    public abstract S method_55269();
    protected float method_55831(class_10017 state) {
        return 0;
    }
    public class_897() {
    }
}
