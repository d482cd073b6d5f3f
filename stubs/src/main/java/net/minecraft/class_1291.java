// Stand-in for Minecraft's StatusEffect (not served).
package net.minecraft;

public class class_1291 {
}
