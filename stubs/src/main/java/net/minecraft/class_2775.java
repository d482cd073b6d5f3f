// Stand-in for Minecraft's net.minecraft.network.packet.s2c.play.ItemPickupAnimationS2CPacket (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_2775 {
    public int method_11912() {
        return 0;
    }
    public int method_11913() {
        return 0;
    }
    public int method_11915() {
        return 0;
    }
    public class_2775() {
    }
}
