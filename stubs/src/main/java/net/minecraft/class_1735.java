// Stand-in for Minecraft's Slot (not served): where a slot sits in its screen.
package net.minecraft;

public class class_1735 {
    public int field_7872;
    public int field_7873;

    public class_1735(int x, int y) {
        this.field_7872 = x;
        this.field_7873 = y;
    }
}
