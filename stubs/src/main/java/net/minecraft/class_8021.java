// Stand-in for Minecraft's Widget (not served): a rectangle on the screen.
package net.minecraft;

public interface class_8021 {
    int method_25364();

    int method_25368();

    void method_46419(int y);

    int method_46426();

    int method_46427();
}
