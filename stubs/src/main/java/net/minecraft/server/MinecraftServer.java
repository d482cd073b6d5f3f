// Stand-in for Minecraft's MinecraftServer (not served): one overworld saved in a folder, its
// players, the tick loop with Fabric's tick events, queued tasks, and the command manager.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_2170;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3283;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6910;
import net.minecraft.class_1937;
import net.minecraft.class_7924;

public class MinecraftServer implements Executor {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_3283 dataPackManager = new class_3283(List.of("vanilla", "fabric"));
    private final class_5455.class_6890 registryManager;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_2170 commandManager;
    private PickupListener pickupListener = (item, player, count) -> { };
    private int ticks;

    /** A server on the world in the folder; a new world's grass is at surfaceY. */
    public MinecraftServer(Path worldFolder, long seed, int surfaceY) {
        this.overworld = new class_3218(this, class_1937.field_25179, seed, worldFolder.resolve("data"), surfaceY);
        this.registryManager = class_5455.class_6890.of(Map.<class_5321<?>, class_2378<?>>of(
                class_7924.field_41240, new class_2370<class_6910>(class_7924.field_41240, "worldgen/density_function")));
    }

    /** Builds the command manager, which fires Fabric's command registration. */
    public void start() {
        overworld.load();
        commandManager = new class_2170(class_2170.class_5364.INTEGRATED);
    }

    /** Queues the task for the server thread; queued tasks run at the start of each tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** One server tick: the count goes up first, then tasks, the world, and Fabric's end-of-tick listeners. */
    public void tick() {
        ticks++;
        runTasks();
        overworld.tick();
        for (var listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }

    /** Saves the world's data and fires Fabric's server-stopped event. */
    public void stop() {
        runTasks();
        overworld.save();
        for (var listener : ServerLifecycleEvents.SERVER_STOPPED.listeners()) listener.onServerStopped(this);
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public class_3283 method_3836() {
        return dataPackManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_5455.class_6890 method_30611() {
        return registryManager;
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }

    public void setPickupListener(PickupListener listener) {
        this.pickupListener = listener;
    }

    public void onItemPickedUp(class_1542 item, class_3222 player, int count) {
        pickupListener.onPickup(item, player, count);
    }

    /** Told when a player picks up count items of an item entity. */
    public interface PickupListener {
        void onPickup(class_1542 item, class_3222 player, int count);
    }
}
