// Stand-in for Minecraft's PlayerAbilities (not served).
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
    public boolean field_7479;
}
