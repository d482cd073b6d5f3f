// Stand-in for Minecraft's net.minecraft.client.render.entity.model.PlayerEntityModel (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_591 extends class_583<class_10055> {
    public class_591(class_630 a0, boolean a1) {
    }
    public class_591() {
    }
}
