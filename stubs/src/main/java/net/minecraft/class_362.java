// Stand-in for Minecraft's net.minecraft.client.gui.AbstractParentElement (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_362 implements class_4069 {
    public class_362() {
    }
}
