// Stand-in for Minecraft's net.minecraft.client.gl.RenderPipelines (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    public static final RenderPipeline field_56883 = null;
    public class_10799() {
    }
}
