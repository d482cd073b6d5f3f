// Stand-in for Minecraft's Property (not served): a named block-state property.
package net.minecraft;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    /** The value a state string names, e.g. "true" or "north". */
    public abstract T parse(String text);

    @Override
    public String toString() {
        return name;
    }
}
