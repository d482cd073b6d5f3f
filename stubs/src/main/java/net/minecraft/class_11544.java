// Stand-in for Minecraft's chunk load map (not served): the loading chunks around the player.
package net.minecraft;

public class class_11544 {
    private final int radius;

    public class_11544(int radius) {
        this.radius = radius;
    }

    public int method_72276() {
        return radius;
    }
}
