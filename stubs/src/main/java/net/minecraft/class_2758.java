// Stand-in for Minecraft's IntProperty (not served).
package net.minecraft;

public final class class_2758 extends class_2769<Integer> {
    public class_2758(String name) {
        super(name);
    }

    @Override
    public Integer parse(String text) {
        return Integer.parseInt(text);
    }
}
