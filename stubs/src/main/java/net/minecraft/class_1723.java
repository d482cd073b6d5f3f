// Stand-in for Minecraft's net.minecraft.screen.PlayerScreenHandler (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1723 extends class_1703 {
    public class_1723() {
    }
}
