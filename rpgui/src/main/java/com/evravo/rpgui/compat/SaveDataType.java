/*
 * Stores a world save-data type through a Codec with NBT ops. The constructor builds the
 * class_10741 delegate from the id, factory, codec and data-fix type, and getOrCreate hands that
 * delegate to the server's state lookup. The codec and factory are also kept here for write and
 * read, which store the encoded state under the "Contents" key. Encoding or decoding failures
 * throw IllegalStateException naming the id.
 */
package com.evravo.rpgui.compat;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_4284;
import net.minecraft.server.MinecraftServer;

/** Typed world save data, stored through a {@link Codec} with NBT ops. */
public final class SaveDataType<T extends class_18> {
    /**
     * A ready-made class_4284 value that callers can pass as dataFixTypes to of.
     */
    public static final class_4284 DEFAULT_FIXES = class_4284.field_45077;

    private static final String CONTENTS_KEY = "Contents";

    private final String id;
    private final Codec<T> codec;
    private final Supplier<T> constructor;
    private final class_10741<T> delegate;

    private SaveDataType(String id, Supplier<T> constructor, Codec<T> codec,
                         class_4284 dataFixTypes) {
        this.id = id;
        this.codec = codec;
        this.constructor = constructor;
        this.delegate = new class_10741<>(id, constructor, codec, dataFixTypes);
    }

    public static <T extends class_18> SaveDataType<T> of(String id, Supplier<T> constructor,
                                                          Codec<T> codec, class_4284 dataFixTypes) {
        return new SaveDataType<>(id, constructor, codec, dataFixTypes);
    }

    /** Overworld state, created if missing. */
    public T getOrCreate(MinecraftServer server) {
        // Reaches the state manager through method_30002() and passes it the same delegate every
        // call, so repeated calls go to the same stored entry.
        return server.method_30002().method_17983().method_17924(this.delegate);
    }

    /** Writes the encoded state under {@code Contents}. */
    public class_2487 write(T state, class_2487 nbt) {
        // Returns the same compound it was given, after adding the encoded state to it.
        nbt.method_10566(CONTENTS_KEY, this.encode(state));
        return nbt;
    }

    private class_2520 encode(T state) {
        // A failure throws immediately with the id in the message; for id "stats" it reads "Failed
        // to save stats: " followed by the codec's error text.
        return this.codec.encodeStart(class_2509.field_11560, state)
                .getOrThrow(error -> new IllegalStateException("Failed to save " + this.id + ": " + error));
    }

    private T decode(class_2520 element) {
        return this.codec.parse(class_2509.field_11560, element)
                .getOrThrow(error -> new IllegalStateException("Failed to load " + this.id + ": " + error));
    }

    /** Reads the state from {@code Contents}, or a fresh one when nothing is stored. */
    @SuppressWarnings("unused")
    private T read(class_2487 nbt) {
        class_2520 element = nbt.method_10580(CONTENTS_KEY);
        // A compound without "Contents", such as an empty one, yields a new state from the factory
        // instead of a decode error.
        return element == null ? this.constructor.get() : this.decode(element);
    }
}
