// Stand-in for Minecraft's NbtString (class_2519; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public record class_2519(String value) implements class_2520 {
    public class_2519 {
        Objects.requireNonNull(value, "value");
    }

    @Override
    public byte getType() {
        return STRING_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        class_2507.writeString(output, value);
    }

    @Override
    public String toString() {
        return quote(value);
    }

    /** value in double quotes, with backslash and double quote escaped. */
    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
