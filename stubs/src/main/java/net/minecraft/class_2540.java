// Stand-in for Minecraft's net.minecraft.network.PacketByteBuf (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import io.netty.buffer.ByteBuf;

public abstract class class_2540 extends io.netty.buffer.ByteBuf {
    public class_2540() {
    }
}
