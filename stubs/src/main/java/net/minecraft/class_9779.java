// Stand-in for Minecraft's RenderTickCounter (not served): the fraction of a tick passed since the last one.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
