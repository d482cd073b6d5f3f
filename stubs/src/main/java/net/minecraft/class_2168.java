// Stand-in for Minecraft's ServerCommandSource (not served): who runs a command, where, with which
// permission level, and where its feedback goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_3222 player;
    private final class_243 position;
    private final int level;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_3218 world, class_3222 player, class_243 position, int level,
                      Consumer<class_2561> output) {
        this.server = server;
        this.world = world;
        this.player = player;
        this.position = position;
        this.level = level;
        this.output = output;
    }

    /** The source for commands a player types: its level, its position, feedback to its chat. */
    public static class_2168 of(class_3222 player) {
        return new class_2168(player.getServer(), (class_3218) player.method_73183(), player, player.method_73189(),
                player.getPermissionLevel(), text -> player.method_7353(text, false));
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    public class_243 method_9222() {
        return position;
    }

    public class_3218 method_9225() {
        return world;
    }

    /**
     * broadcastToOps is ignored here, so feedback only goes to this source's output. In Minecraft,
     * a true value also relays the feedback to other operators and the server log.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }

    public class_3222 method_44023() {
        return player;
    }

    public class_12096 method_75037() {
        return permission -> level >= permission.level();
    }
}
