// Stand-in for Minecraft's net.minecraft.client.sound.SoundSystem (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1140 {
    public class_1140() {
    }
    public static enum class_11518 {
        ;
    }
}
