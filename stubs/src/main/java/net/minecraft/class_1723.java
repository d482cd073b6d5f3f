// Stand-in for Minecraft's PlayerScreenHandler (not served): the survival inventory's slots: crafting
// result and grid, armour, the 27 inventory slots, the hotbar and the offhand, where vanilla puts them.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723() {
        field_7761.add(new class_1735(154, 28));
        for (int i = 0; i < 4; i++) field_7761.add(new class_1735(98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) field_7761.add(new class_1735(8, 8 + i * 18));
        for (int i = 0; i < 27; i++) field_7761.add(new class_1735(8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) field_7761.add(new class_1735(8 + i * 18, 142));
        field_7761.add(new class_1735(77, 62));
    }
}
