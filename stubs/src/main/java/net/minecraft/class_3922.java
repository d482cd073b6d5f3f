// Stand-in for Minecraft's CampfireBlock (not served): lit by default.
package net.minecraft;

public class class_3922 extends class_2248 {
    public static final class_2746 field_17352 = class_2741.field_12548;

    public class_3922(class_4970.class_2251 settings) {
        super(settings, field_17352, true, class_2741.field_12481, class_2350.field_11043);
    }
}
