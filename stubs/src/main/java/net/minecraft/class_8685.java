// Stand-in for Minecraft's net.minecraft.client.util.SkinTextures (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_8685 {
    public class_8685() {
    }
}
