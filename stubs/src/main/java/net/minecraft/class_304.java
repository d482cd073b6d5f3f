// Stand-in for Minecraft's KeyBinding (not served): a named binding to a key in a category; presses of
// its key are counted until wasPressed (method_1436) takes them one at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, int code, class_304.class_11900 category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = code == -1 ? class_3675.field_16237 : class_3675.class_307.field_1668.method_1447(code);
        ALL.add(this);
    }

    /** The key's presses now go to every binding bound to it (the game keeps a map; here the list is read). */
    public static void method_1426() {
    }

    /** A press of the key: every binding bound to it counts one press; false when none is. */
    public static boolean onKeyPressed(class_3675.class_306 key) {
        boolean any = false;
        for (class_304 binding : ALL) {
            if (!binding.method_1415() && binding.boundKey.equals(key)) {
                binding.timesPressed++;
                any = true;
            }
        }
        return any;
    }

    /** Forgets every press not yet taken. */
    public static void unpressAll() {
        for (class_304 binding : ALL) binding.timesPressed = 0;
    }

    public boolean method_1415() {
        return boundKey.equals(class_3675.field_16237);
    }

    public void method_1422(class_3675.class_306 key) {
        this.boundKey = key;
    }

    public class_3675.class_306 boundKey() {
        return boundKey;
    }

    public String method_1428() {
        return boundKey.getTranslationKey();
    }

    public String method_1431() {
        return translationKey;
    }

    public class_11900 category() {
        return category;
    }

    /** True when both are bound to the same key. */
    public boolean method_1435(class_304 other) {
        return boundKey.equals(other.boundKey);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(boundKey.displayName());
    }

    public record class_11900(class_2960 id) {
        public static class_304.class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
