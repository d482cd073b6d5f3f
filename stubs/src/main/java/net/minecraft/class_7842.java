// Stand-in for Minecraft's TextWidget (not served): a line of text.
package net.minecraft;

public class class_7842 extends class_339 {
    public class_7842(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.field_22763 = false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51439(class_310.method_1551().field_1772, method_25369(), method_46426(), method_46427(), 0xFFFFFFFF, true);
    }
}
