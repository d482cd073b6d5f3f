// Stand-in for Minecraft's net.minecraft.client.input.KeyInput (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_11908 {
    public int comp_4795() {
        return 0;
    }
    public int comp_4796() {
        return 0;
    }
    public class_11908() {
    }
}
