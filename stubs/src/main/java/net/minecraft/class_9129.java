// Stand-in for Minecraft's net.minecraft.network.RegistryByteBuf (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_9129 extends class_2540 {
    public class_9129() {
    }
}
