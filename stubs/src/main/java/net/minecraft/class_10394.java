// Stand-in for Minecraft's net.minecraft.item.equipment.EquipmentAsset (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface class_10394 {
}
