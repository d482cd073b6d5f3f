// Stand-in for Minecraft's net.minecraft.client.gui.widget.Widget (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_8021 {
    default int method_25364() {
        return 0;
    }
    default int method_25368() {
        return 0;
    }
    default void method_46419(int a0) {
    }
    default int method_46426() {
        return 0;
    }
    default int method_46427() {
        return 0;
    }
}
