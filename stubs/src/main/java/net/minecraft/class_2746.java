// Stand-in for Minecraft's BooleanProperty (not served).
package net.minecraft;

public final class class_2746 extends class_2769<Boolean> {
    public class_2746(String name) {
        super(name);
    }

    @Override
    public Boolean parse(String text) {
        return Boolean.parseBoolean(text);
    }
}
