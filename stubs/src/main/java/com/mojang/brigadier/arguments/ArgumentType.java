// Stand-in for Brigadier's ArgumentType (com.mojang:brigadier is not served): a small working replacement written from the mod's callers.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one argument: read one word at the reader's cursor (e.g. reader.readWord()), leave the cursor after it, throw on bad input. */
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
