// Stand-in for Minecraft's ClickableWidget (not served): a rectangle with a message, drawn while
// visible; a left click inside it while it is active and visible calls onClick (method_25348).
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private int x;
    private int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = isMouseOver(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || !field_22764 || click.method_74245() != 0 || !isMouseOver(click.comp_4798(), click.comp_4799())) return false;
        // Unlike the real widget, no click sound plays before onClick.
        method_25348(click, doubled);
        return true;
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * Always false in this stub, unlike the real widget, which reports whether it has focus.
     */
    public boolean method_25367() {
        return false;
    }

    public class_2561 method_25369() {
        return message;
    }

    /**
     * Adds no narration here, unlike the real widget.
     */
    public void method_37021(class_6382 builder) {
    }

    protected void method_47399(class_6382 builder) {
    }

    public boolean method_49606() {
        return hovered;
    }

    @Override
    public int method_25364() {
        return height;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public void method_46419(int y) {
        this.y = y;
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_46427() {
        return y;
    }
}
