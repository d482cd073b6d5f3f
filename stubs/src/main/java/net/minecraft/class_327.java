// Stand-in for Minecraft's net.minecraft.client.font.TextRenderer (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_327 {
    public int method_1727(String a0) {
        return 0;
    }
    public String method_27523(String a0, int a1) {
        return null;
    }
    public class_327() {
    }
}
