// Stand-in for Minecraft's net.minecraft.client.render.entity.state.LivingEntityRenderState (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_10042 extends class_10017 {
    public class_10042() {
    }
}
