// Stand-in for Minecraft's NbtDouble (class_2489; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2489(double value) implements class_2520 {
    @Override
    public byte getType() {
        return DOUBLE_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeDouble(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
