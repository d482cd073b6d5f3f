// Stand-in for Minecraft's Permission (not served): a permission that needs a level.
package net.minecraft;

public interface class_12087 {
    int level();
}
