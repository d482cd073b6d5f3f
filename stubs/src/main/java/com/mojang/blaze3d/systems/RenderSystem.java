// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (not served): the stand-in game
// draws and handles packets on the one thread it runs on.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static boolean isOnRenderThread() {
        return true;
    }
}
