// Stand-in for Minecraft's net.minecraft.client.texture.NativeImageBackedTexture (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1043 extends class_1044 {
    public class_1043(String a0, int a1, int a2, boolean a3) {
    }
    public void method_4524() {
    }
    public class_1011 method_4525() {
        return null;
    }
    public class_1043() {
    }
}
