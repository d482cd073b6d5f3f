// Stand-in for Minecraft's EntitySelector (not served): @s, @p, @n, a player's name, an entity's
// UUID or its numeric id.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

public class class_2300 {
    private final String text;
    private final boolean playersOnly;

    public class_2300(String text, boolean playersOnly) {
        this.text = text;
        this.playersOnly = playersOnly;
    }

    public class_1297 getEntity(class_2168 source) throws CommandSyntaxException {
        class_1297 found = find(source);
        if (found == null || playersOnly && !(found instanceof class_3222)) {
            throw new CommandSyntaxException(playersOnly ? "No player was found" : "No entity was found");
        }
        return found;
    }

    private class_1297 find(class_2168 source) {
        class_3218 world = source.method_9225();
        class_243 from = source.method_9222();
        // Only @s, @p and @n are read as selectors here. Any other form such as @a, @e or @r falls
        // through to the name, UUID and number lookups, finds nothing, and ends in "No entity was
        // found".
        switch (text) {
            case "@s":
                return source.method_44023();
            case "@p":
                return nearest(world, from, null, true);
            case "@n":
                return nearest(world, from, source.method_44023(), playersOnly);
            default:
                break;
        }
        class_3222 player = source.method_9211().method_3760().getPlayer(text);
        if (player != null) return player;
        try {
            return world.method_66347(UUID.fromString(text));
        } catch (IllegalArgumentException notUuid) {
            try {
                return world.method_8469(Integer.parseInt(text));
            } catch (NumberFormatException notId) {
                return null;
            }
        }
    }

    private static class_1297 nearest(class_3218 world, class_243 from, class_1297 except, boolean players) {
        class_1297 best = null;
        for (class_1297 entity : world.allEntities()) {
            if (entity == except || entity.method_31481() || players && !(entity instanceof class_3222)) continue;
            if (best == null || entity.method_5707(from) < best.method_5707(from)) best = entity;
        }
        return best;
    }
}
