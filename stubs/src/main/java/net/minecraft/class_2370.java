// Stand-in for Minecraft's SimpleRegistry (not served): a map of ids to values; tags are read from
// the data/<namespace>/tags/<registry>/<path>.json resources on the class path, or set in code.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2370<T> implements class_7922<T> {
    private static final Pattern VALUE = Pattern.compile("\"(#?[a-z0-9_.-]+:[a-z0-9_./-]+)\"");

    private final class_5321<? extends class_2378<T>> key;
    private final String tagFolder;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<class_2960, Set<String>> builtInTags = new HashMap<>();
    private final Map<class_2960, Set<class_2960>> tags = new HashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key, String tagFolder) {
        this.key = key;
        this.tagFolder = tagFolder;
    }

    public synchronized void add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        }
        byId.put(id, value);
        ids.put(value, id);
    }

    /** Ids a tag holds before any data file adds to it (the game's own tag contents). */
    public void defineTag(class_2960 tag, String... values) {
        builtInTags.computeIfAbsent(tag, k -> new HashSet<>()).addAll(java.util.List.of(values));
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    @Override
    public class_6880<T> entryOf(T value) {
        class_2960 id = ids.get(value);
        return new class_6880.class_6883<>(id == null ? null : class_5321.method_29179(key, id), value);
    }

    @Override
    public boolean isIn(T value, class_6862<T> tag) {
        class_2960 id = ids.get(value);
        return id != null && tagIds(tag.comp_327()).contains(id);
    }

    private synchronized Set<class_2960> tagIds(class_2960 tag) {
        Set<class_2960> known = tags.get(tag);
        if (known != null) return known;
        Set<class_2960> result = new HashSet<>();
        tags.put(tag, result);
        for (String value : builtInTags.getOrDefault(tag, Set.of())) {
            if (value.startsWith("#")) {
                result.addAll(tagIds(class_2960.method_60654(value.substring(1))));
            } else {
                result.add(class_2960.method_60654(value));
            }
        }
        String resource = "data/" + tag.method_12836() + "/tags/" + tagFolder + "/" + tag.method_12832() + ".json";
        try {
            var urls = Thread.currentThread().getContextClassLoader().getResources(resource);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    // Every quoted namespaced id anywhere in the file is taken, and files from
                    // every resource are merged together. As a result, "replace": true clears
                    // nothing here, unlike Minecraft. An id written without its namespace is also
                    // not matched, though Minecraft reads it as minecraft:.
                    Matcher m = VALUE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) {
                        String value = m.group(1);
                        if (value.startsWith("#")) {
                            result.addAll(tagIds(class_2960.method_60654(value.substring(1))));
                        } else {
                            result.add(class_2960.method_60654(value));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read tag " + tag, e);
        }
        return result;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
