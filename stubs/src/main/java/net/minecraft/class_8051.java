// Stand-in for Minecraft's net.minecraft.item.equipment.EquipmentType (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public enum class_8051 {
    field_41934, field_41935, field_41936, field_41937;
}
