// Stand-in for Minecraft's KeyInput (not served): a key event.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int modifiers) {
}
