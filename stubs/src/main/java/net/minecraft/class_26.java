// Stand-in for Minecraft's PersistentStateManager (not served): saved data by id, read from
// <world>/data/<id>.dat through the type's codec and written back when the world saves.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path folder;
    private final Map<String, class_18> states = new LinkedHashMap<>();
    private final Map<String, class_10741<?>> types = new LinkedHashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        class_18 state = states.get(type.comp_3645());
        if (state == null) {
            state = load(type);
            states.put(type.comp_3645(), state);
            types.put(type.comp_3645(), type);
        }
        return (T) state;
    }

    private <T extends class_18> T load(class_10741<T> type) {
        Path file = file(type.comp_3645());
        if (!Files.exists(file)) return type.comp_3646().get();
        try {
            class_2520 data = class_2507.read(file).method_10580("data");
            return type.comp_3647().parse(class_2509.field_11560, data)
                    .getOrThrow(error -> new IllegalStateException("Failed to load " + type.comp_3645() + ": " + error));
        } catch (IOException e) {
            // A file that cannot be read throws here; Minecraft's manager logs the error and
            // treats the data as missing.
            throw new UncheckedIOException("Could not read " + file, e);
        }
    }

    /** Writes every state that changed since it was loaded or last saved. */
    public void save() {
        states.forEach((id, state) -> {
            if (state.isDirty()) {
                write(types.get(id), state);
                state.setDirty(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends class_18> void write(class_10741<T> type, class_18 state) {
        class_2520 data = type.comp_3647().encodeStart(class_2509.field_11560, (T) state)
                .getOrThrow(error -> new IllegalStateException("Failed to save " + type.comp_3645() + ": " + error));
        // The root holds only the data entry; Minecraft's manager also writes a DataVersion beside
        // it and compresses the file.
        class_2487 root = new class_2487();
        root.method_10566("data", data);
        try {
            Files.createDirectories(folder);
            class_2507.write(root, file(type.comp_3645()));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write " + type.comp_3645(), e);
        }
    }

    private Path file(String id) {
        return folder.resolve(id + ".dat");
    }
}
