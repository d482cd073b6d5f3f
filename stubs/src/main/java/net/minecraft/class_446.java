// Stand-in for Minecraft's net.minecraft.client.gui.screen.option.VideoOptionsScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_446 extends class_437 {
    public class_446() {
        super(class_2561.method_43473());
    }
}
