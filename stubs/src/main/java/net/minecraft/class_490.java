// Stand-in for Minecraft's InventoryScreen (not served): the survival inventory: the panel with the
// player drawn in its preview box, and only the crafting title.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    private final class_1657 player;

    public class_490(class_1657 player) {
        super(new class_1723(), player.method_31548(), class_2561.method_43470("Crafting"));
        this.player = player;
        this.field_25267 = 97;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        super.method_2389(context, delta, mouseX, mouseY);
        method_2486(context, field_2776 + 26, field_2800 + 8, field_2776 + 75, field_2800 + 78, 30, 0.0625f, mouseX, mouseY, player);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
    }

    /** Draws the entity in the box; the stand-in draws its box dark. */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, class_1309 entity) {
        context.method_25294(x1, y1, x2, y2, 0xFF000000);
    }
}
