// Stand-in for Minecraft's ServerPlayerEntity (not served): a connected player with a chat log, a
// spawn point and a network handler.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.server.MinecraftServer;

/**
 * A server player that keeps every message it is shown and passes it to a sink, with an
 * offline-mode UUID taken from its name; setting the respawn ignores sendMessage.
 */
public class class_3222 extends class_1657 {
    /** One line the player was shown: chat, or the action bar when overlay. */
    public record Message(String text, boolean overlay) {
    }

    private final MinecraftServer server;
    private final List<Message> messages = new ArrayList<>();
    private BiConsumer<class_3222, Message> messageSink = (player, message) -> { };
    private class_10766 respawn;
    public class_3244 networkHandler;
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        setUuid(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        Message line = new Message(message.getString(), overlay);
        messages.add(line);
        messageSink.accept(this, line);
    }

    public List<Message> messages() {
        return messages;
    }

    public void setMessageSink(BiConsumer<class_3222, Message> sink) {
        this.messageSink = sink;
    }

    public BiConsumer<class_3222, Message> messageSink() {
        return messageSink;
    }

    public void method_26284(class_3222.class_10766 respawn, boolean sendMessage) {
        this.respawn = respawn;
    }

    public class_10766 getRespawn() {
        return respawn;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public record class_10766(class_5217.class_12064 comp_3683, boolean comp_3684) {
    }
}
