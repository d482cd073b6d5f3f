// Stand-in for Minecraft's DrawnTextConsumer (not served): draws text at a point, aligned, under a
// transformation (here only a scale) that can be read and set.
package net.minecraft;

public interface class_12225 {
    class_12225.class_12227 method_75760();

    void method_75764(class_12225.class_12227 transformation);

    void method_75768(class_11735 alignment, int x, int y, class_2561 text);

    /** A transformation: a scale. */
    public record class_12227(float scale) {
        public class_12225.class_12227 method_75778(float factor) {
            return new class_12227(scale * factor);
        }
    }
}
