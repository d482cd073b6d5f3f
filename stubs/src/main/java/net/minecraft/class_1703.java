// Stand-in for Minecraft's ScreenHandler (not served): a container's slots.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
}
