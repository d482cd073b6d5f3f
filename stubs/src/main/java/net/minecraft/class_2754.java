// Stand-in for Minecraft's EnumProperty (not served).
package net.minecraft;

public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final Class<T> type;

    public class_2754(String name, Class<T> type) {
        super(name);
        this.type = type;
    }

    /**
     * Ignores case and throws on no match; Minecraft's returns an empty Optional.
     */
    @Override
    public T parse(String text) {
        for (T value : type.getEnumConstants()) {
            if (value.name().equalsIgnoreCase(text) || value.toString().equalsIgnoreCase(text)) return value;
        }
        throw new IllegalArgumentException("No value " + text + " for " + this);
    }
}
