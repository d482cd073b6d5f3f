// Stand-in for Minecraft's GameRule (not served): a named rule with its default.
package net.minecraft;

public final class class_12279<T> {
    private final String name;
    private final T defaultValue;

    public class_12279(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public T defaultValue() {
        return defaultValue;
    }
}
