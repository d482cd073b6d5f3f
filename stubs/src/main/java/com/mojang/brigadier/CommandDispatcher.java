// Stand-in for Brigadier's CommandDispatcher (com.mojang:brigadier is not served): a small working replacement written from the mod's callers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the registered command trees and runs input against them. Input is split on whitespace:
 * each word is matched against the visible children of the current node, literals first, then
 * argument nodes in registration order (the first whose type parses the whole word wins).
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    /** Builds and adds a root command; registering the same root name again merges the trees. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    /** Names of the registered root literals, in registration order. */
    public Collection<String> getRootNames() {
        List<String> names = new ArrayList<>();
        for (CommandNode<S> node : root.getChildren()) {
            names.add(node.getName());
        }
        return Collections.unmodifiableList(names);
    }

    /**
     * Parses the input (no leading slash) and runs the command of the last matched node.
     *
     * @return the command's result
     * @throws CommandSyntaxException for an unknown command, a word no child accepts, an argument that
     *     fails to parse, or input that ends at a node without a command; or whatever the command throws
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        Collection<CommandNode<S>> candidates = root.getChildren();
        CommandNode<S> current = null;

        while (true) {
            reader.skipWhitespace();
            if (!reader.canRead()) {
                break;
            }
            int start = reader.getCursor();
            String word = reader.readWord();
            reader.setCursor(start);

            List<CommandNode<S>> visible = new ArrayList<>();
            for (CommandNode<S> child : candidates) {
                if (child.canUse(source)) {
                    visible.add(child);
                }
            }

            CommandNode<S> next = null;
            for (CommandNode<S> child : visible) {
                if (child instanceof LiteralCommandNode && child.getName().equals(word)) {
                    next = child;
                    reader.readWord();
                    break;
                }
            }
            CommandSyntaxException argumentError = null;
            if (next == null) {
                for (CommandNode<S> child : visible) {
                    if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                        continue;
                    }
                    reader.setCursor(start);
                    try {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && !Character.isWhitespace(reader.peek())) {
                            throw new CommandSyntaxException("Expected whitespace to end one argument, found '"
                                    + reader.readWord() + "' in '" + word + "'");
                        }
                        arguments.put(argument.getName(), value);
                        next = argument;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (argumentError == null) {
                            argumentError = e;
                        }
                    }
                }
            }

            if (next == null) {
                if (current == null) {
                    throw new CommandSyntaxException("Unknown or incomplete command: unknown command '" + word + "'");
                }
                if (argumentError != null) {
                    throw argumentError;
                }
                if (visible.isEmpty()) {
                    throw new CommandSyntaxException("Incorrect argument for command: unexpected trailing input '"
                            + input.substring(start).trim() + "'");
                }
                throw new CommandSyntaxException("Incorrect argument for command: '" + word + "' after '"
                        + input.substring(0, start).trim() + "'");
            }
            current = next;
            candidates = next.getChildren();
        }

        if (current == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: empty input");
        }
        if (current.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: '" + input.trim() + "' needs more arguments");
        }
        return current.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
