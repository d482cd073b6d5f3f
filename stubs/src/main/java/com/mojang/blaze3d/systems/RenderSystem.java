// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (not served): a plain replacement with only the members the mod calls.
package com.mojang.blaze3d.systems;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class RenderSystem {
    public static boolean isOnRenderThread() {
        return false;
    }
    public RenderSystem() {
    }
}
