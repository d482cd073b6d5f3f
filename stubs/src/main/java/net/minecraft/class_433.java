// Stand-in for Minecraft's GameMenuScreen (not served), the pause menu: Back to Game closes it,
// Options... opens the options screen, Save and Quit to Title leaves the world for the title screen.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 102;
        int y = field_22790 / 4 + 8;
        method_37063(new class_4185(x, y + 16, 204, 20, class_2561.method_43470("Back to Game"), button -> field_22787.method_1507(null)));
        method_37063(new class_4185(x, y + 88, 204, 20, class_2561.method_43470("Options..."),
                button -> field_22787.method_1507(new class_429(this, field_22787.field_1690))));
        method_37063(new class_4185(x, y + 112, 204, 20, class_2561.method_43470("Save and Quit to Title"), button -> field_22787.quitToTitle()));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 40, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
