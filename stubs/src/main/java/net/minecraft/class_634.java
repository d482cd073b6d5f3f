// Stand-in for Minecraft's net.minecraft.client.network.ClientPlayNetworkHandler (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_634 {
    public void method_11150(class_2775 a0) {
    }
    public class_634() {
    }
}
