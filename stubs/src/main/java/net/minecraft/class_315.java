// Stand-in for Minecraft's GameOptions (not served): the key bindings and whether the HUD is hidden.
package net.minecraft;

public class class_315 {
    public class_304[] field_1839 = new class_304[0];
    public boolean field_1842;

    /** Writes the options file; the stand-in keeps its options in memory only. */
    public void method_1640() {
    }
}
