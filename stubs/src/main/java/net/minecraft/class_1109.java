// Stand-in for Minecraft's net.minecraft.client.sound.PositionedSoundInstance (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1109 implements class_1113 {
    public static class_1109 method_4757(class_3414 a0, float a1, float a2) {
        return null;
    }
    public class_1109() {
    }
}
