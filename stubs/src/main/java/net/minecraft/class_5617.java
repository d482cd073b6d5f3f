// Stand-in for Minecraft's net.minecraft.client.render.entity.EntityRendererFactory (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5617.class_5618 context);
    public class class_5618 {
        public class_630 method_32167(class_5601 layer) {
            return null;
        }
        public class_5618() {
        }
    }
}
