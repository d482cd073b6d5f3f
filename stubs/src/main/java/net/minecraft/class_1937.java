// Stand-in for Minecraft's World (not served): flat ground of bedrock, deepslate, stone, dirt and
// grass, with the blocks set on top of it kept in a map; its entities; time and weather; biomes in
// large square regions.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    /** The height of the grass in a new world unless it is given another. */
    public static final int SURFACE_Y = 64;
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 319;
    private static final int BIOME_REGION = 512;
    private static final String[] BIOMES = {"plains", "forest", "desert", "taiga", "swamp", "savanna", "dark_forest", "snowy_plains"};

    private final class_5321<class_1937> registryKey;
    private final boolean client;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_5819 random;
    private final class_8109 damageSources = new class_8109();
    protected long time;
    protected long timeOfDay;
    private boolean thundering;
    /** The height of the grass, the top of the flat ground. */
    protected int surfaceY = SURFACE_Y;

    protected class_1937(class_5321<class_1937> registryKey, boolean client, long seed) {
        this.registryKey = registryKey;
        this.client = client;
        this.random = class_5819.create(seed);
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60656("dimension")), class_2960.method_60656(path));
    }

    /** The block of the untouched flat ground at a height. */
    protected class_2680 groundAt(int y) {
        if (y < BOTTOM_Y || y > surfaceY) return class_2246.field_10124.method_9564();
        if (y == BOTTOM_Y) return class_2246.BEDROCK.method_9564();
        if (y < 0) return class_2246.DEEPSLATE.method_9564();
        if (y < surfaceY - 4) return class_2246.field_10340.method_9564();
        return y < surfaceY ? class_2246.DIRT.method_9564() : class_2246.GRASS_BLOCK.method_9564();
    }

    /** Creates an explosion; with no block interaction it only hurts and pushes nearby entities. */
    public void method_8437(class_1297 source, double x, double y, double z, float power, class_1937.class_7867 type) {
        // Only living entities are hurt. No block breaks and no velocity changes here, unlike the
        // game, and the damage ignores how much of the entity the blast can reach. With power 4
        // the radius is 8, so an entity 4 blocks away has distance 0.5 and takes 0.25·7·4+1 = 8.
        if (!(this instanceof class_3218 server)) return;
        double radius = power * 2.0;
        class_243 center = new class_243(x, y, z);
        for (class_1309 entity : method_8390(class_1309.class, class_238.method_30048(center, radius * 2, radius * 2, radius * 2), e -> true)) {
            double distance = Math.sqrt(entity.method_5707(center)) / radius;
            if (distance > 1.0) continue;
            float damage = (float) ((1.0 - distance) * (1.0 - distance) * 7.0 * power + 1.0);
            entity.method_64397(server, damageSources.explosion(source), damage);
        }
    }

    public int surfaceY() {
        return surfaceY;
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        long key = pos.asLong();
        if (state.equals(groundAt(pos.method_10264()))) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        blockEntities.remove(key);
        // Only chests receive a block entity here; blocks that carry one in the game otherwise get
        // none.
        if (state.method_26204() == class_2246.field_10034) blockEntities.put(key, new class_2595(pos.toImmutable()));
        return true;
    }

    /** The blocks set on the flat ground, as NBT: a "pos" and a "state" each. */
    public class_2499 writeBlocks() {
        class_2499 list = new class_2499();
        blocks.forEach((pos, state) -> {
            class_2487 entry = new class_2487();
            entry.method_10566("pos", new class_2503(pos));
            entry.method_10566("state", new class_2519(state.asString()));
            list.add(entry);
        });
        return list;
    }

    public void readBlocks(class_2499 list) {
        for (class_2520 element : list) {
            class_2487 entry = (class_2487) element;
            long pos = ((class_2503) entry.method_10580("pos")).value();
            method_8501(new class_2338((int) (pos >> 38), (int) (pos << 52 >> 52), (int) (pos << 26 >> 38)),
                    class_2680.parse(((class_2519) entry.method_10580("state")).value()));
        }
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.asLong());
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public boolean method_8546() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /**
     * Sounds are dropped here, unlike the game.
     */
    public void method_43128(class_1297 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_1297 method_66347(UUID uuid) {
        for (class_1297 entity : entities.values()) {
            if (entity.method_5667().equals(uuid)) return entity;
        }
        return null;
    }

    /** Every entity in the world, in spawn order. */
    public List<class_1297> allEntities() {
        return new ArrayList<>(entities.values());
    }

    void addEntity(class_1297 entity) {
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628());
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        addEntity(entity);
        return true;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : allEntities()) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.asLong());
        return state != null ? state : groundAt(pos.method_10264());
    }

    @Override
    public int method_31600() {
        return TOP_Y;
    }

    @Override
    public int method_31607() {
        return BOTTOM_Y;
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        // Every chunk counts as loaded here.
        return true;
    }

    @Override
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    @Override
    public boolean method_8608() {
        return client;
    }

    /** One above the highest block that is not air (for MOTION_BLOCKING_NO_LEAVES, not leaves either). */
    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Every heightmap type counts any non-air block, so a torch or flower raises
        // MOTION_BLOCKING here, unlike the game. The leaves exception is the only difference
        // between types.
        for (int y = TOP_Y; y > surfaceY; y--) {
            class_2680 state = blocks.get(pos.method_10103(x, y, z).asLong());
            if (state != null && !state.method_26215()
                    && !(type == class_2902.class_2903.field_13203 && state.method_26164(class_3481.field_15503))) {
                return y + 1;
            }
        }
        for (int y = surfaceY; y >= BOTTOM_Y; y--) {
            if (!method_8320(pos.method_10103(x, y, z)).method_26215()) return y + 1;
        }
        return BOTTOM_Y;
    }

    @Override
    public class_4543 method_22385() {
        return new class_4543(this);
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        // Regions are centred on the origin, so the spawn lies well inside the plains.
        int rx = Math.floorDiv(pos.method_10263() + BIOME_REGION / 2, BIOME_REGION);
        int rz = Math.floorDiv(pos.method_10260() + BIOME_REGION / 2, BIOME_REGION);
        int index = rx == 0 && rz == 0 ? 0 : Math.floorMod(rx * 31 + rz * 17 + rx * rz, BIOMES.length);
        return biome(BIOMES[index]);
    }

    private static final Map<String, class_6880<class_1959>> BIOME_ENTRIES = new HashMap<>();

    private static synchronized class_6880<class_1959> biome(String path) {
        return BIOME_ENTRIES.computeIfAbsent(path, p -> new class_6880.class_6883<>(
                class_5321.method_29179(class_7924.BIOME, class_2960.method_60656(p)), new class_1959()));
    }

    @Override
    public void method_8396(class_1297 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(time);
    }

    @Override
    public class_5819 method_8409() {
        return random;
    }

    @Override
    public MinecraftServer method_8503() {
        // No server is returned here, unlike a server world in the game.
        return null;
    }

    public enum class_7867 {
        field_40888;
    }
}
