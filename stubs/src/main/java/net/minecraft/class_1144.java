// Stand-in for Minecraft's net.minecraft.client.sound.SoundManager (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1144 {
    public class_1140.class_11518 method_4873(class_1113 a0) {
        return null;
    }
    public void method_4881() {
    }
    public class_1144() {
    }
}
