// Stand-in for Fabric API's net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.fabric.api.command.v2;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface CommandRegistrationCallback {
    public static final Event<CommandRegistrationCallback> EVENT = new Event<>();
    void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment);
}
