// Stand-in for Minecraft's net.minecraft.client.render.entity.model.EntityModelLayers (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_5602 {
    public static final class_5601 field_27577 = null;
    public class_5602() {
    }
}
