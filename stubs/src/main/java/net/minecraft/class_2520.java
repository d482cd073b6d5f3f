// Stand-in for Minecraft's NbtElement (class_2520; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

/** A value of the NBT tree. Type ids are those written by class_2507 (NbtIo). */
public interface class_2520 {
    byte END_TYPE = 0;
    byte BYTE_TYPE = 1;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte DOUBLE_TYPE = 6;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;

    byte getType();

    /** Writes the payload only (no type id). */
    void write(DataOutput output) throws IOException;
}
