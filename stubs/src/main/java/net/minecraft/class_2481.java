// Stand-in for Minecraft's NbtByte (class_2481; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

/** A byte; NbtOps stores booleans as 1b / 0b. */
public record class_2481(byte value) implements class_2520 {
    @Override
    public byte getType() {
        return BYTE_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
