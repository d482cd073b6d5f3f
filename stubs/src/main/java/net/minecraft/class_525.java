// Stand-in for Minecraft's CreateWorldScreen (not served): here only its title; closing it runs what
// its opener asked for.
package net.minecraft;

public class class_525 extends class_437 {
    private final Runnable onClosed;

    private class_525(Runnable onClosed) {
        super(class_2561.method_43470("Create New World"));
        this.onClosed = onClosed;
    }

    public static void method_31130(class_310 client, Runnable onClosed) {
        client.method_1507(new class_525(onClosed));
    }

    @Override
    public void method_25419() {
        onClosed.run();
    }
}
