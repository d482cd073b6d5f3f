// Stand-in for Minecraft's net.minecraft.client.option.GameOptions (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_315 {
    public class_304[] field_1839;
    public boolean field_1842;
    public void method_1640() {
    }
    public class_315() {
    }
}
