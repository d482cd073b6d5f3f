// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.minecraft.*;

public class EntityRendererRegistry {
    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
    }
    public EntityRendererRegistry() {
    }
}
