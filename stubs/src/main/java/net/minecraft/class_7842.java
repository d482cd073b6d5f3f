// Stand-in for Minecraft's net.minecraft.client.gui.widget.TextWidget (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_7842 extends class_339 {
    public class_7842() {
    }
}
