// Stand-in for Minecraft's net.minecraft.sound.SoundCategory (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public enum class_3419 {
    field_15245, field_15248, field_15251;
}
