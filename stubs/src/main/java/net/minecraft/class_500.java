// Stand-in for Minecraft's net.minecraft.client.gui.screen.multiplayer.MultiplayerScreen (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_500 extends class_437 {
    public class_500(class_437 a0) {
        super(class_2561.method_43473());
    }
    public class_500() {
        super(class_2561.method_43473());
    }
}
