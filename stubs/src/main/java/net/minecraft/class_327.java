// Stand-in for Minecraft's TextRenderer (not served): fixed-width glyphs, 6 pixels a character and 9 a
// line; it keeps the strings drawn with it since it was last cleared (a frame's text).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;

    private final List<String> drawn = new ArrayList<>();

    public int method_1727(String text) {
        return text == null ? 0 : text.length() * GLYPH_WIDTH;
    }

    /** The longest start of the text that fits in the width. */
    public String method_27523(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / GLYPH_WIDTH)));
    }

    void record(String text) {
        drawn.add(text);
    }

    /** The strings drawn since the last clear, in order. */
    public List<String> drawn() {
        return drawn;
    }

    public void clearDrawn() {
        drawn.clear();
    }
}
