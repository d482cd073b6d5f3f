// Stand-in for Brigadier's LiteralCommandNode (com.mojang:brigadier is not served): a small working replacement written from the mod's callers.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.function.Predicate;

/** Matches exactly one word equal to its name. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    public String getLiteral() {
        return getName();
    }

    @Override
    public String toString() {
        return "<literal " + getName() + ">";
    }
}
