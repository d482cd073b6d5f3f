// Stand-in for Minecraft's net.minecraft.client.gui.widget.ClickableWidget (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    public class_339(int a0, int a1, int a2, int a3, class_2561 a4) {
    }
    public boolean field_22763;
    public boolean field_22764;
    public void method_25348(class_11909 a0, boolean a1) {
    }
    public void method_25355(class_2561 a0) {
    }
    public boolean method_25367() {
        return false;
    }
    public class_2561 method_25369() {
        return null;
    }
    public void method_37021(class_6382 a0) {
    }
    protected void method_47399(class_6382 a0) {
    }
    protected void method_48579(class_332 a0, int a1, int a2, float a3) {
    }
    public boolean method_49606() {
        return false;
    }
    public class_339() {
    }
}
