// Stand-in for Minecraft's ClientWorld (not served): the client's copy of the server's world. Each
// client tick it takes the time, the weather and the entities (the local player in place of the
// server's); blocks are read from the server's world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();
    private class_1937 server;

    public class_638(long seed) {
        super(class_1937.field_25179, true, seed);
    }

    public void mirror(class_1937 from, class_746 player, class_1297 serverPlayer) {
        server = from;
        time = from.time;
        timeOfDay = from.method_8532();
        setThundering(from.method_8546());
        entities.clear();
        entities.add(player);
        for (class_1297 entity : from.allEntities()) {
            if (entity != serverPlayer && !entity.method_31481()) entities.add(entity);
        }
    }

    public Iterable<class_1297> method_18112() {
        return allEntities();
    }

    @Override
    public List<class_1297> allEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) {
            if (entity.method_5628() == id) return entity;
        }
        return null;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return server != null ? server.method_8320(pos) : super.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return server != null ? server.method_8321(pos) : super.method_8321(pos);
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return server != null ? server.method_8624(type, x, z) : super.method_8624(type, x, z);
    }
}
