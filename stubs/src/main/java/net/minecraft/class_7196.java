// Stand-in for Minecraft's net.minecraft.server.integrated.IntegratedServerLoader (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_7196 {
    public void method_57784(String a0, Runnable a1) {
    }
    public class_7196() {
    }
}
