// Stand-in for Minecraft's Text (not served): literal or translatable text with appended parts.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43473() {
        return new class_5250("", false);
    }

    /** The plain string, with translatable keys looked up in the en_us language files. */
    String getString();

    class_5250 method_27661();
}
