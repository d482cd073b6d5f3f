// Stand-in for Minecraft's net.minecraft.entity.SpawnReason (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public enum class_3730 {
    field_16461, field_16467, field_16471;
}
