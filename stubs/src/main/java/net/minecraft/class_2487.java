// Stand-in for Minecraft's NbtCompound (class_2487; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

/** A mutable string-keyed map of elements, in insertion order. */
public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** put: stores value under key and returns the previous value, or null. */
    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(Objects.requireNonNull(key, "key"), Objects.requireNonNull(value, "value"));
    }

    /** get: the value under key, or null. */
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public class_2520 remove(String key) {
        return entries.remove(key);
    }

    /** Unmodifiable view of the keys, in insertion order. */
    public Set<String> getKeys() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    public int size() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public byte getType() {
        return COMPOUND_TYPE;
    }

    /** Each entry as type id + key + payload, then an END_TYPE byte. */
    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            output.writeByte(entry.getValue().getType());
            class_2507.writeString(output, entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(END_TYPE);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && entries.equals(compound.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "{", "}");
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            String key = entry.getKey();
            joiner.add((key.matches("[A-Za-z0-9._+-]+") ? key : class_2519.quote(key)) + ":" + entry.getValue());
        }
        return joiner.toString();
    }
}
