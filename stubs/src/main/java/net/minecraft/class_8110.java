// Stand-in for Minecraft's net.minecraft.entity.damage.DamageType (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_8110 {
    public class_8110() {
    }
}
