// Stand-in for Minecraft's Goal (not served): an AI goal; the stand-in's goals do nothing each tick.
package net.minecraft;

public abstract class class_1352 {
}
