// Stand-in for Minecraft's ItemStack (not served): an item, a count and damage.
package net.minecraft;

public final class class_1799 implements class_9473 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item instanceof class_2248 block ? block.method_8389() : (class_1792) item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public void method_7934(int amount) {
        if (this != field_8037) count -= amount;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_7963() {
        return !method_7960() && item.maxDamage() > 0;
    }

    public int getDamage() {
        return damage;
    }

    /**
     * Damage is stored here as given, with no clamp, while the game keeps it between 0 and the
     * item's max damage.
     */
    public void setDamage(int damage) {
        this.damage = damage;
    }

    /** The item's translated name; a block item's is its block's, as in the game. */
    public class_2561 method_7964() {
        if (method_7909() instanceof class_1747 blockItem) {
            class_2960 id = class_7923.field_41175.method_10221(blockItem.getBlock());
            return class_2561.method_43471("block." + id.method_12836() + "." + id.method_12832());
        }
        class_2960 id = class_7923.field_41178.method_10221(method_7909());
        return class_2561.method_43471(id == null ? "item.unknown" : "item." + id.method_12836() + "." + id.method_12832());
    }

    public class_1799 method_7972() {
        return method_46651(method_7947());
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        return copy;
    }

    @Override
    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        // Only the item's default components are read. A stack here holds no components of its
        // own, so a copy carries over only its damage.
        T value = method_7960() ? null : item.component(type);
        return value == null ? fallback : value;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
