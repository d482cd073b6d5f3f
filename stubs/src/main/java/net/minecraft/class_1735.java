// Stand-in for Minecraft's net.minecraft.screen.slot.Slot (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1735 {
    public int field_7872;
    public int field_7873;
    public class_1735() {
    }
}
