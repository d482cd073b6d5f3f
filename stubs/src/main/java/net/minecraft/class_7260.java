// Stand-in for Minecraft's WardenEntity (not served): only its type is relied on.
package net.minecraft;

public class class_7260 extends class_1308 implements class_1569 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }
}
