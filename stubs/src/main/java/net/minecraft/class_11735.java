// Stand-in for Minecraft's net.minecraft.client.font.TextAlignment (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public enum class_11735 {
    field_62010;
}
