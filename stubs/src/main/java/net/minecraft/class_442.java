// Stand-in for Minecraft's TitleScreen (not served): Singleplayer opens the world list, Multiplayer
// the server list, Options... the options screen, Quit Game stops the client. Escape does not close it.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        int y = field_22790 / 4 + 48;
        method_37063(new class_4185(x, y, 200, 20, class_2561.method_43470("Singleplayer"), button -> field_22787.method_1507(new class_526(this))));
        method_37063(new class_4185(x, y + 24, 200, 20, class_2561.method_43470("Multiplayer"), button -> field_22787.method_1507(new class_500(this))));
        method_37063(new class_4185(x, y + 84, 98, 20, class_2561.method_43470("Options..."),
                button -> field_22787.method_1507(new class_429(this, field_22787.field_1690))));
        method_37063(new class_4185(x + 102, y + 84, 98, 20, class_2561.method_43470("Quit Game"), button -> field_22787.method_1592()));
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, class_2561.method_43470("MINECRAFT"), field_22789 / 2, 30, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
