// Stand-in for Minecraft's BlockView (not served).
package net.minecraft;

public interface class_1922 extends class_5539 {
    class_3610 method_8316(class_2338 pos);

    class_2680 method_8320(class_2338 pos);
}
