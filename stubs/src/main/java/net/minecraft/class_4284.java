// Stand-in for Minecraft's DataFixTypes (not served): the stand-in fixes no data.
package net.minecraft;

public enum class_4284 {
    field_45077;
}
