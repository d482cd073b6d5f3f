// Stand-in for Minecraft's AbstractClientPlayerEntity (not served).
package net.minecraft;

public abstract class class_742 extends class_1657 {
    private final class_8685 skin = new class_8685();

    protected class_742(class_638 world, String name) {
        super(world, name);
    }

    /**
     * Here each player keeps one fixed blank skin, not one looked up as the game does.
     */
    public class_8685 method_52814() {
        return skin;
    }
}
