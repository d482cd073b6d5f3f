// Stand-in for Minecraft's BiomeAccess (not served).
package net.minecraft;

public class class_4543 {
    private final class_1937 world;

    public class_4543(class_1937 world) {
        this.world = world;
    }

    public class_6880<class_1959> method_22393(class_2338 pos) {
        return world.method_23753(pos);
    }
}
