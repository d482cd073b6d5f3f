// Stand-in for Minecraft's NbtIo (class_2507; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Binary NBT files in this stand-in's own format: an element is its type id (class_2520 *_TYPE)
 * followed by its payload; strings are an int byte count plus UTF-8 bytes.
 */
public final class class_2507 {
    private static final int MAX_DEPTH = 512;

    private class_2507() {
    }

    /** Writes the compound to path (through a sibling temporary file), creating parent directories. */
    public static void write(class_2487 nbt, Path path) throws IOException {
        Path parent = path.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Path temporary = path.resolveSibling(path.getFileName() + ".tmp");
        try (OutputStream stream = Files.newOutputStream(temporary);
             DataOutputStream output = new DataOutputStream(new BufferedOutputStream(stream))) {
            writeElement(nbt, output);
        }
        Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Reads a compound written by write(class_2487, Path). */
    public static class_2487 read(Path path) throws IOException {
        try (InputStream stream = Files.newInputStream(path);
             DataInputStream input = new DataInputStream(new BufferedInputStream(stream))) {
            class_2520 element = readElement(input);
            if (!(element instanceof class_2487 compound)) {
                throw new IOException("Root of " + path + " is not a compound");
            }
            return compound;
        }
    }

    /** Writes type id + payload. */
    public static void writeElement(class_2520 element, DataOutput output) throws IOException {
        // No name follows the root's type id, whereas a standard NBT file puts a name string
        // there.
        output.writeByte(element.getType());
        element.write(output);
    }

    /** Reads what writeElement wrote. */
    public static class_2520 readElement(DataInput input) throws IOException {
        return readPayload(input.readByte(), input, 0);
    }

    /**
     * Standard NBT strings use writeUTF's two-byte length and modified UTF-8; here the length is
     * an int and the bytes are plain UTF-8.
     */
    static void writeString(DataOutput output, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        output.writeInt(bytes.length);
        output.write(bytes);
    }

    static String readString(DataInput input) throws IOException {
        byte[] bytes = new byte[readLength(input)];
        input.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readLength(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Negative length " + length);
        }
        return length;
    }

    private static class_2520 readPayload(byte type, DataInput input, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        }
        switch (type) {
            case class_2520.BYTE_TYPE:
                return new class_2481(input.readByte());
            case class_2520.INT_TYPE:
                return new class_2497(input.readInt());
            case class_2520.LONG_TYPE:
                return new class_2503(input.readLong());
            case class_2520.DOUBLE_TYPE:
                return new class_2489(input.readDouble());
            case class_2520.STRING_TYPE:
                return new class_2519(readString(input));
            // Each element carries its own type id, where standard NBT writes one shared element
            // type before the count.
            case class_2520.LIST_TYPE: {
                class_2499 list = new class_2499();
                for (int i = readLength(input); i > 0; i--) {
                    list.add(readPayload(input.readByte(), input, depth + 1));
                }
                return list;
            }
            case class_2520.COMPOUND_TYPE: {
                class_2487 compound = new class_2487();
                for (byte entryType = input.readByte(); entryType != class_2520.END_TYPE; entryType = input.readByte()) {
                    String key = readString(input);
                    compound.method_10566(key, readPayload(entryType, input, depth + 1));
                }
                return compound;
            }
            // Standard NBT type ids 2, 5, 7, 11 and 12 fall through to this exception.
            default:
                throw new IOException("Unknown NBT type id " + type);
        }
    }
}
