// Stand-in for Minecraft's net.minecraft.client.gui.Click (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_11909 {
    public double comp_4798() {
        return 0;
    }
    public double comp_4799() {
        return 0;
    }
    public int method_74245() {
        return 0;
    }
    public class_11909() {
    }
}
