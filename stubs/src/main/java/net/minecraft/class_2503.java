// Stand-in for Minecraft's NbtLong (class_2503; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2503(long value) implements class_2520 {
    @Override
    public byte getType() {
        return LONG_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeLong(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
