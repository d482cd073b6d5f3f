// Stand-in for Minecraft's MutableText (not served): content, formatting, colour and appended text.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static Map<String, String> language;

    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();
    private final Set<class_124> formatting = EnumSet.noneOf(class_124.class);
    private Integer color;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27695(class_124... formats) {
        for (class_124 format : formats) formatting.add(format);
        return this;
    }

    public class_5250 method_54663(int rgb) {
        this.color = rgb;
        return this;
    }

    public Set<class_124> getFormatting() {
        return formatting;
    }

    /** The RGB colour: the one set, else the colour formatting's, else null. */
    public Integer getColor() {
        // An explicit colour wins here over any colour formatting, whichever was applied later,
        // and among several colour formattings the first in enum order wins; in Minecraft the
        // style keeps the colour applied last.
        if (color != null) return color;
        for (class_124 format : formatting) {
            if (format.color() != null) return format.color();
        }
        return null;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? translate(content) : content);
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content, translatable);
        copy.siblings.addAll(siblings);
        copy.formatting.addAll(formatting);
        copy.color = color;
        return copy;
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Looks the key up in every assets/<namespace>/lang/en_us.json on the class path. */
    public static synchronized String translate(String key) {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (String ns : namespaces()) {
                    var files = Thread.currentThread().getContextClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (files.hasMoreElements()) {
                        try (InputStream in = files.nextElement().openStream()) {
                            Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            while (m.find()) language.put(m.group(1), m.group(2).replace("\\\"", "\""));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        String text = language.get(key);
        if (text != null) return text;
        // No vanilla language file stands in here: a vanilla entity, item or block key reads as its
        // id's path in words, "entity.minecraft.iron_golem" as "Iron Golem".
        String[] parts = key.split("\\.");
        if (parts.length == 3 && parts[1].equals("minecraft")) {
            StringBuilder words = new StringBuilder();
            for (String word : parts[2].split("_")) {
                if (!word.isEmpty()) words.append(words.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return words.toString();
        }
        return key;
    }

    private static List<String> namespaces() {
        return List.of("minecraft", "evravo");
    }
}
