// Stand-in for Minecraft's DeathScreen (not served): the death message and score over a red tint,
// a Respawn button (the player asks to respawn) and a Title Screen button (the player leaves the
// world for the title screen). Escape does not close it.
package net.minecraft;

public class class_418 extends class_437 {
    private final class_2561 field_2450;
    private final class_2561 field_63894;
    private class_4185 field_41684;

    public class_418(class_2561 message, int score) {
        super(class_2561.method_43470("You Died!"));
        this.field_2450 = message;
        this.field_63894 = class_2561.method_43470("Score: " + score);
    }

    @Override
    protected void method_25426() {
        method_37063(new class_4185(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20, class_2561.method_43470("Respawn"),
                button -> field_22787.host.accept("respawn")));
        field_41684 = method_37063(new class_4185(field_22789 / 2 - 100, field_22790 / 4 + 96, 200, 20, class_2561.method_43470("Title Screen"),
                button -> field_22787.quitToTitle()));
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0x60500000, 0xA0803030);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 30, 0xFFFFFFFF);
        context.method_27534(field_22793, field_2450, field_22789 / 2, 85, 0xFFFFFFFF);
        context.method_27534(field_22793, field_63894, field_22789 / 2, 100, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
