// Stand-in for Minecraft's Permissions (not served).
package net.minecraft;

public interface class_12099 {
    class_12087 field_63210 = () -> 2;
}
