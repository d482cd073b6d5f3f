// Stand-in for Minecraft's LevelLoadingScreen (not served): while the world loads, the chunk map
// (when the progress has one), "Loading terrain..." and, when the progress shows one, a bar of how
// much has loaded.
package net.minecraft;

public class class_3928 extends class_437 {
    private final class_11653 field_61631;
    private final float field_61632;

    public class_3928(class_11653 progress, float loaded) {
        super(class_2561.method_43471("multiplayer.downloadingTerrain"));
        this.field_61631 = progress;
        this.field_61632 = loaded;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF202020);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = field_22789 / 2;
        int y = field_22790 / 2;
        class_11544 map = field_61631.method_72904();
        if (map != null) method_17538(context, x, y, 2, 0, map);
        context.method_27534(field_22793, field_22785, x, y - 50, 0xFFFFFFFF);
        if (field_61631.method_72906()) {
            context.method_25294(x - 100, y - 30, x + 100, y - 28, 0xFF808080);
            context.method_25294(x - 100, y - 30, x - 100 + Math.round(field_61632 * 200), y - 28, 0xFFFFFFFF);
        }
    }

    /** Draws the chunk map centred at (x, y); the stand-in draws its square. */
    public static void method_17538(class_332 context, int x, int y, int pixelSize, int gap, class_11544 map) {
        int half = map.method_72276() * pixelSize;
        context.method_25294(x - half, y - half, x + half, y + half, 0xFF404040);
    }
}
