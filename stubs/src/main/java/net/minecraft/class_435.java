// Stand-in for Minecraft's ProgressScreen (not served): a title and a task with its percentage (the
// task shows once there is progress); once done it draws nothing, and closes when it closes after
// finishing.
package net.minecraft;

public class class_435 extends class_437 {
    private class_2561 field_2541;
    private class_2561 field_2544;
    private int field_2542;
    private boolean field_2543;
    private final boolean field_33625;

    public class_435(boolean closeAfterFinished) {
        super(class_2561.method_43473());
        this.field_33625 = closeAfterFinished;
    }

    public void setTitle(class_2561 title) {
        this.field_2541 = title;
    }

    public void setTask(class_2561 task) {
        this.field_2544 = task;
        this.field_2542 = 0;
    }

    public void setProgress(int percent) {
        this.field_2542 = percent;
    }

    public void setDone() {
        this.field_2543 = true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_2543) {
            if (field_33625) field_22787.method_1507(null);
            return;
        }
        if (field_2541 != null) context.method_27534(field_22793, field_2541, field_22789 / 2, 70, 0xFFFFFFFF);
        if (field_2544 != null && field_2542 != 0) {
            context.method_27534(field_22793, class_2561.method_43473().method_10852(field_2544).method_27693(" " + field_2542 + "%"), field_22789 / 2, 90, 0xFFFFFFFF);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
