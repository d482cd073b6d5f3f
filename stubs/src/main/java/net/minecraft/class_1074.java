// Stand-in for Minecraft's I18n (not served): translation from the en_us language files.
package net.minecraft;

public class class_1074 {
    public static String method_4662(String key, Object... args) {
        return String.format(class_5250.translate(key), args);
    }
}
