// Stand-in for Minecraft's EntityArgumentType (not served): one word naming an entity (see the selector).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<class_2300> {
    private final boolean playersOnly;

    private class_2186(boolean playersOnly) {
        this.playersOnly = playersOnly;
    }

    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    public static class_2186 method_9309() {
        return new class_2186(false);
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        // This reads a single word, so selector arguments in brackets such as @e[type=...] are not
        // parsed here. Minecraft's parser accepts the full selector syntax.
        String word = reader.readWord();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected an entity");
        return new class_2300(word, playersOnly);
    }

    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).getEntity(context.getSource());
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_1297 entity = context.getArgument(name, class_2300.class).getEntity(context.getSource());
        if (!(entity instanceof class_3222 player)) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
