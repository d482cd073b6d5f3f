// Stand-in for Minecraft's net.minecraft.client.gui.screen.DeathScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_418 extends class_437 {
    public class_2561 field_2450;
    public class_4185 field_41684;
    public class_2561 field_63894;
    public class_418() {
        super(class_2561.method_43473());
    }
}
