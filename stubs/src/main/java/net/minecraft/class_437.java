// Stand-in for Minecraft's Screen (not served): a title, a size set when it opens (init), and its
// children: widgets drawn in the order added and given clicks and scrolls; Escape closes it when
// it allows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 implements class_4068 {
    public class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
        this.field_22787 = class_310.method_1551();
        this.field_22793 = field_22787.field_1772;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** The in-world background: the world darkened. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    /** Opens at a size: clears the children and runs init (method_25426). */
    public void method_25423(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25432() {
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    public <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    public void method_37064(boolean onlyChangedNarrations) {
    }

    public void method_37066(class_364 child) {
        children.remove(child);
        drawables.remove(child);
    }

    public void method_37067() {
        children.clear();
        drawables.clear();
    }
}
