// Stand-in for Minecraft's net.minecraft.client.texture.NativeImage (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1011 {
    public void method_61941(int a0, int a1, int a2) {
    }
    public class_1011() {
    }
}
