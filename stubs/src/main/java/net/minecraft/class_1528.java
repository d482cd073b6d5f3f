// Stand-in for Minecraft's WitherEntity (not served): only its type is relied on.
package net.minecraft;

public class class_1528 extends class_1308 implements class_1569 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }
}
