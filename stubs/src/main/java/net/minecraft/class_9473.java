// Stand-in for Minecraft's ComponentsAccess (not served).
package net.minecraft;

public interface class_9473 {
    <T> T method_58695(class_9331<? extends T> type, T fallback);
}
