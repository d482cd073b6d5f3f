// Stand-in for Minecraft's net.minecraft.client.texture.TextureManager (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1060 {
    public void method_4616(class_2960 a0, class_1044 a1) {
    }
    public class_1060() {
    }
}
