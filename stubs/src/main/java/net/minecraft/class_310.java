// Stand-in for Minecraft's MinecraftClient (not served): the one client, with its player and world
// (set while connected), options, open screen, text renderer, window, sounds and textures, the HUD
// and the camera; what it asks of the game it runs in (respawn, leave) goes to host.
package net.minecraft;

import java.util.function.Consumer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_329 field_1705 = new class_329();
    public final class_757 field_1773 = new class_757();
    /** Plays a line in the stand-in game the client runs in ("respawn", "leave"); set by the game. */
    public Consumer<String> host = line -> { };
    private boolean stopping;
    public class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Runs the task on the client's thread, which here is the caller's. */
    public void execute(Runnable task) {
        task.run();
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Closes the open screen (method_25432) and opens this one, or none; keys pressed before are let go. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.unpressAll();
            screen.method_25423(window.width(), window.height());
        }
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_32 method_1586() {
        return new class_32();
    }

    /** Asks the client to stop; the stand-in game's console ends when it sees this. */
    public void method_1592() {
        stopping = true;
    }

    public boolean isStopping() {
        return stopping;
    }

    /** Leaves the world and shows the title screen. */
    public void quitToTitle() {
        host.accept("leave");
        method_1507(new class_442());
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_7196 method_41735() {
        return null;
    }

    public class_7574 method_44377() {
        return new class_7574();
    }
}
