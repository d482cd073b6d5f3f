// Stand-in for Brigadier's ArgumentCommandNode (com.mojang:brigadier is not served): a small working replacement written from the mod's callers.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Predicate;

/** Parses one word with its ArgumentType and stores the value under its name. */
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(name, command, requirement);
        this.type = type;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return "<argument " + getName() + ":" + type.getClass().getSimpleName() + ">";
    }
}
