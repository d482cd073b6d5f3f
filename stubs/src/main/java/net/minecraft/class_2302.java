// Stand-in for Minecraft's CropBlock (not served): grows through ages 0 to 7.
package net.minecraft;

public class class_2302 extends class_2248 {
    public static final class_2758 AGE = new class_2758("age");

    public class_2302(class_4970.class_2251 settings) {
        super(settings, AGE, 0);
    }

    public boolean method_9825(class_2680 state) {
        return state.method_11654(AGE) >= 7;
    }
}
