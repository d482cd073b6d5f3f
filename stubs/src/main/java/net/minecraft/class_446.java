// Stand-in for Minecraft's VideoOptionsScreen (not served): its title and Done (back to the screen it
// was opened from).
package net.minecraft;

public class class_446 extends class_437 {
    private final class_437 parent;

    public class_446(class_437 parent) {
        super(class_2561.method_43470("Video Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(new class_7842(field_22789 / 2 - 100, 15, 200, 9, field_22785));
        method_37063(new class_4185(field_22789 / 2 - 100, field_22790 - 27, 200, 20, class_2561.method_43470("Done"), button -> method_25419()));
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
