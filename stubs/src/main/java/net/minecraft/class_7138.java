// Stand-in for Minecraft's NoiseConfig (not served): on flat ground every noise is zero.
package net.minecraft;

public final class class_7138 {
    private final class_6953 router = new class_6953(pos -> 0.0, pos -> 0.0, pos -> 0.0);

    public class_6953 method_42370() {
        return router;
    }
}
