// Stand-in for Minecraft's EntityType (not served): a factory, spawn group and size, with the vanilla
// types the mod names.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1299<T extends class_1297> {
    /** Default attributes per living type, filled by the type itself or by Fabric's registry. */
    static final Map<class_1299<?>, class_5132> DEFAULT_ATTRIBUTES = new HashMap<>();

    public static final class_1299 field_6051 = vanilla("zombie", class_1588::new, 0.6f, 1.95f, 20, 3, 0.23);
    public static final class_1299 field_6071 = vanilla("husk", class_1588::new, 0.6f, 1.95f, 20, 3, 0.23);
    public static final class_1299 field_6078 = vanilla("phantom", class_1588::new, 0.9f, 0.5f, 20, 6, 0.3);
    public static final class_1299 field_6099 = vanilla("blaze", class_1588::new, 0.6f, 1.8f, 20, 6, 0.23);
    public static final class_1299 field_6112 = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656("lightning_bolt"),
            new class_1299<class_1538>(class_1538::new, class_1311.MISC, 0, 0, null));
    public static final class_1299 field_6117 = vanilla("vindicator", class_1588::new, 0.6f, 1.95f, 24, 5, 0.35);
    public static final class_1299 field_6145 = vanilla("witch", class_1588::new, 0.6f, 1.95f, 26, 2, 0.25);
    public static final class_1299 field_6147 = vanilla("iron_golem", class_1588::new, 1.4f, 2.7f, 100, 15, 0.25);

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final class_5321<class_1299<?>> key;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, class_5321<class_1299<?>> key) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.key = key;
    }

    /**
     * Every type made here is put in the monster group, so the iron golem counts as a monster,
     * unlike Minecraft, where its group is MISC.
     */
    private static class_1299<class_1588> vanilla(String path, class_4049<class_1588> factory, float width, float height,
                                                  double health, double damage, double speed) {
        class_1299<class_1588> type = class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(path),
                new class_1299<>(factory, class_1311.MONSTER, width, height, null));
        DEFAULT_ATTRIBUTES.put(type, class_1308.method_26828().method_26868(class_5134.field_23716, health)
                .method_26868(class_5134.field_23721, damage).method_26868(class_5134.field_23719, speed).build());
        return type;
    }

    /** A new entity of this type in the world, not yet spawned. */
    public T method_5883(class_1937 world, class_3730 reason) {
        T entity = factory.create(this, world);
        entity.initType(this, world);
        return entity;
    }

    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_2561.method_43471(id == null ? "entity.unknown" : "entity." + id.method_12836() + "." + id.method_12832());
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public class_1311 spawnGroup() {
        return spawnGroup;
    }

    public class_5132 defaultAttributes() {
        return DEFAULT_ATTRIBUTES.get(this);
    }

    public static void registerDefaultAttributes(class_1299<?> type, class_5132 attributes) {
        DEFAULT_ATTRIBUTES.put(type, attributes);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id != null ? id.toString() : key != null ? key.method_29177().toString() : "unregistered";
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1299.class_1300<T> method_5903(class_1299.class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, spawnGroup, width, height, key);
        }

        public class_1299.class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is ignored here, while Minecraft's builder stores it as the entity's tracking
         * range.
         */
        public class_1299.class_1300<T> method_27299(int range) {
            return this;
        }
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
