// Stand-in for Minecraft's net.minecraft.client.gui.widget.ButtonWidget (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_4185 extends class_339 {
    public class_4185.class_4241 field_22767;
    public class_4185() {
    }
    public static interface class_4241 {
        void onPress(class_4185 a0);
    }
}
