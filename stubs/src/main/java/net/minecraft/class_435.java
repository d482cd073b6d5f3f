// Stand-in for Minecraft's net.minecraft.client.gui.screen.ProgressScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_435 extends class_437 {
    public class_2561 field_2541;
    public int field_2542;
    public boolean field_2543;
    public class_2561 field_2544;
    public boolean field_33625;
    public class_435() {
        super(class_2561.method_43473());
    }
}
