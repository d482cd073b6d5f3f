// Stand-in for Minecraft's MultiplayerScreen (not served): the server list, here only its title; closing it goes back to
// the screen it was opened from.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
