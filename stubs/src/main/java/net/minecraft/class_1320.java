// Stand-in for Minecraft's EntityAttribute (not served): an attribute with its default value.
package net.minecraft;

public class class_1320 {
    private final double defaultValue;

    public class_1320(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
