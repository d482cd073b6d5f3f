// Stand-in for Minecraft's ButtonWidget (not served): a clickable widget that runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    public class_4185.class_4241 field_22767;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills the button with a flat grey, lighter when hovered, where Minecraft draws the
        // button's textured sprite.
        context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(),
                method_49606() ? 0xFF6F6F6F : 0xFF3F3F3F);
        context.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2,
                method_46427() + (method_25364() - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        field_22767.onPress(this);
    }

    public static interface class_4241 {
        void onPress(class_4185 button);
    }
}
