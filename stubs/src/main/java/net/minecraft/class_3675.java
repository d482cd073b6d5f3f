// Stand-in for Minecraft's InputUtil (not served): keys by type and code, with their translation keys
// ("key.keyboard.r", "key.mouse.4"), and whether a key is held down in the window.
package net.minecraft;

import java.util.Locale;
import java.util.Objects;

public class class_3675 {
    public static final class_3675.class_306 field_16237 = new class_306(class_307.field_1668, -1);

    /** The key for a translation key, or the unknown key. */
    public static class_3675.class_306 method_15981(String translationKey) {
        for (class_307 type : class_307.values()) {
            String prefix = type.prefix + ".";
            if (!translationKey.startsWith(prefix)) continue;
            String name = translationKey.substring(prefix.length());
            if (type == class_307.field_1668) {
                if (name.equals("unknown")) return field_16237;
                // Only codes that keyName names are found, so "key.keyboard.left.alt" gives the
                // unknown key here, where Minecraft gives code 342.
                for (int code = 32; code <= 348; code++) {
                    if (keyName(code).equals(name)) return new class_306(type, code);
                }
            } else if (name.matches("\\d+")) {
                // Numbers only: Minecraft's "key.mouse.left", "right" and "middle" give the
                // unknown key in this stub, while "key.mouse.4" gives button code 3 as in
                // Minecraft.
                return new class_306(type, type == class_307.field_1672 ? Integer.parseInt(name) - 1 : Integer.parseInt(name));
            }
        }
        return field_16237;
    }

    public static boolean method_15987(class_1041 window, int keyCode) {
        return window.isKeyDown(keyCode);
    }

    /** A GLFW key code's name as in its translation key: "r", "1", "space", "left.shift". */
    static String keyName(int code) {
        if (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9') return String.valueOf((char) code).toLowerCase(Locale.ROOT);
        return switch (code) {
            case 32 -> "space";
            case 39 -> "apostrophe";
            case 44 -> "comma";
            case 45 -> "minus";
            case 46 -> "period";
            case 47 -> "slash";
            case 59 -> "semicolon";
            case 61 -> "equal";
            case 256 -> "escape";
            case 257 -> "enter";
            case 258 -> "tab";
            case 259 -> "backspace";
            case 261 -> "delete";
            case 262 -> "right";
            case 263 -> "left";
            case 264 -> "down";
            case 265 -> "up";
            case 340 -> "left.shift";
            case 341 -> "left.control";
            // Codes not named here give "unknown", where Minecraft names many more keys, such as
            // the keypad and alt keys.
            default -> code >= 290 && code <= 314 ? "f" + (code - 289) : "unknown";
        };
    }

    /** A key: a type and a code. */
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public class_307 getType() {
            return type;
        }

        public String getTranslationKey() {
            if (code == -1) return "key.keyboard.unknown";
            return type.prefix + "." + (type == class_307.field_1668 ? keyName(code) : String.valueOf(type == class_307.field_1672 ? code + 1 : code));
        }

        /** What the key is called on screen: "R", "Space", "Button 4". */
        public String displayName() {
            if (code == -1) return "Not Bound";
            if (type == class_307.field_1672) return "Button " + (code + 1);
            if (type == class_307.field_1671) return "Scancode " + code;
            String name = keyName(code);
            return name.length() == 1 ? name.toUpperCase(Locale.ROOT) : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 other && other.type == type && other.code == code;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, code);
        }

        @Override
        public String toString() {
            return getTranslationKey();
        }
    }

    public static enum class_307 {
        field_1668("key.keyboard"), field_1671("scancode"), field_1672("key.mouse");

        private final String prefix;

        class_307(String prefix) {
            this.prefix = prefix;
        }

        public class_3675.class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }
}
