// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderPipeline (not served): a plain replacement with only the members the mod calls.
package com.mojang.blaze3d.pipeline;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class RenderPipeline {
    public RenderPipeline() {
    }
}
