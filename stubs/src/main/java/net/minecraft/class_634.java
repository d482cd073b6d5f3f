// Stand-in for Minecraft's ClientPlayNetworkHandler (not served): the client's connection.
package net.minecraft;

public class class_634 {
    /** An item pickup: the game animates the item flying to its collector; the stand-in draws no world. */
    public void method_11150(class_2775 packet) {
    }
}
