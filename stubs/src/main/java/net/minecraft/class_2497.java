// Stand-in for Minecraft's NbtInt (class_2497; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2497(int value) implements class_2520 {
    @Override
    public byte getType() {
        return INT_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value);
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
