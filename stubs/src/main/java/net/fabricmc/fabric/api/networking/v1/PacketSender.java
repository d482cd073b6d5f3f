// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PacketSender (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface PacketSender {
}
