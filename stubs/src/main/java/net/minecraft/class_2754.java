// Stand-in for Minecraft's EnumProperty (not served).
package net.minecraft;

public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    public class_2754(String name) {
        super(name);
    }
}
