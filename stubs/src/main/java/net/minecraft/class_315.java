// Stand-in for Minecraft's GameOptions (not served): the key bindings and whether the HUD is hidden.
package net.minecraft;

public class class_315 {
    public class_304[] field_1839 = new class_304[0];
    public boolean field_1842;
    /** How often the options were written. */
    public int writes;

    public void method_1640() {
        writes++;
    }
}
