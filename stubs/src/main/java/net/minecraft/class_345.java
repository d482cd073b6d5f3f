// Stand-in for Minecraft's ClientBossBar (not served): the client's copy of a boss bar.
package net.minecraft;

public class class_345 extends class_1259 {
    public class_345(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }
}
