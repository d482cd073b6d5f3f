// Stand-in for Minecraft's Util (not served).
package net.minecraft;

public class class_156 {
    /** A clock in milliseconds for measuring time. */
    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
