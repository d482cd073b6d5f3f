// Stand-in for Minecraft's InGameHud (not served): here only the boss-bar part of the HUD.
package net.minecraft;

public class class_329 {
    private final class_337 bossBars = new class_337();

    public class_337 method_1740() {
        return bossBars;
    }
}
