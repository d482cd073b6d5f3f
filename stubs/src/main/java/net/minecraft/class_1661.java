// Stand-in for Minecraft's PlayerInventory (not served): 36 slots, the first 9 the hotbar.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    private final class_1657 player;
    private final class_1799[] main = new class_1799[36];
    private int selected;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(main, class_1799.field_8037);
    }

    public int method_7376() {
        for (int i = 0; i < main.length; i++) {
            if (main[i].method_7960()) return i;
        }
        return -1;
    }

    /** Adds the stack to matching stacks, then empty slots; what does not fit is dropped. */
    public void method_7398(class_1799 stack) {
        if (!insert(stack) && player.method_73183() instanceof class_3218 world) {
            player.method_5775(world, stack.method_7972());
            stack.setCount(0);
        }
    }

    /** Inserts as much as fits; true when all of it did. */
    public boolean insert(class_1799 stack) {
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            class_1799 slot = main[i];
            // Matching goes by item alone; the game also requires equal components, such as names
            // or enchantments.
            if (!slot.method_7960() && slot.method_7909() == stack.method_7909() && !slot.method_7909().isUnstackable()) {
                // Stacks fill to 64 for every stackable item, unlike the game, which uses each
                // item's own maximum, such as 16.
                int move = Math.min(64 - slot.method_7947(), stack.method_7947());
                slot.setCount(slot.method_7947() + move);
                stack.method_7934(move);
            }
        }
        while (!stack.method_7960()) {
            int empty = method_7376();
            if (empty < 0) return false;
            int move = Math.min(stack.method_7909().isUnstackable() ? 1 : 64, stack.method_7947());
            main[empty] = stack.method_46651(move);
            stack.method_7934(move);
        }
        return true;
    }

    public int method_67532() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        this.selected = slot;
    }

    public class_1799 getSelectedStack() {
        return main[selected];
    }

    @Override
    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    @Override
    public int method_5439() {
        return main.length;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        main[slot] = stack;
    }
}
