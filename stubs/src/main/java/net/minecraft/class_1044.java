// Stand-in for Minecraft's net.minecraft.client.texture.AbstractTexture (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_1044 {
    public class_1044() {
    }
}
