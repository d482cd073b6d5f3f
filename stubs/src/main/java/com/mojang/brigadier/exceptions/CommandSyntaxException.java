// Stand-in for Brigadier's CommandSyntaxException (com.mojang:brigadier is not served): a small working replacement written from the mod's callers.
package com.mojang.brigadier.exceptions;

/** Checked error for unparsable or unusable command input; getMessage() is the readable reason. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
