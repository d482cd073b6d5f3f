// Stand-in for Minecraft's ChestBlockEntity (not served): a chest's 27 slots.
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 implements class_1263 {
    private final class_1799[] stacks = new class_1799[27];

    public class_2595(class_2338 pos) {
        super(pos);
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    /**
     * Stores the stack as given; Minecraft's chest also caps the stack's count.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
