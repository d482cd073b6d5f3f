// Stand-in for Minecraft's net.minecraft.client.gui.ParentElement (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_4069 extends class_364 {
    default List<? extends class_364> method_25396() {
        return null;
    }
}
