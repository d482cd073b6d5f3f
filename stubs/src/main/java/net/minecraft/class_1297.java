// Stand-in for Minecraft's Entity (not served): a position, velocity and rotation in a world, with
// the names, tags and flags the mod reads and sets.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public abstract class class_1297 implements class_1275, class_5568 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public int field_6008;
    public double field_6017;
    public boolean field_64356;

    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    protected class_1299<?> type;
    protected class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private class_5529 removalReason;
    private final Set<String> commandTags = new HashSet<>();
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean sprinting;
    private int fireTicks;
    protected int age;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    protected class_1297() {
    }

    void initType(class_1299<?> type, class_1937 world) {
        if (this.type == null) this.type = type;
        if (this.world == null) this.world = world;
    }

    /** One game tick: moves by the velocity and burns down fire. */
    public void tick() {
        age++;
        if (field_6008 > 0) field_6008--;
        // Motion here is a plain step, not Minecraft's collision physics: velocity is scaled by
        // 0.6 each tick and y is kept at or above the heightmap, so a speed of 1 becomes 0.6, then
        // 0.36, and is zeroed once below 0.003.
        if (!velocity.equals(class_243.field_1353)) {
            setPos(x + velocity.field_1352, Math.max(y + velocity.field_1351, world == null ? y : groundY()), z + velocity.field_1350);
            velocity = velocity.method_1021(0.6);
            if (velocity.method_1033() < 0.003) velocity = class_243.field_1353;
        }
        if (fireTicks > 0) fireTicks--;
    }

    private double groundY() {
        return world.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(x), (int) Math.floor(z));
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, Math.round(seconds * 20));
    }

    public boolean isOnFire() {
        return fireTicks > 0;
    }

    public void method_5646() {
        fireTicks = 0;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * The tick delta is ignored here, unlike Minecraft, which interpolates between the last and
     * current yaw.
     */
    public float method_5705(float tickDelta) {
        return yaw;
    }

    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public boolean method_5722(class_1297 other) {
        return other == this;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_5738(String tag) {
        return commandTags.remove(tag);
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.method_1031(dx, dy, dz);
    }

    public class_1542 method_5775(class_3218 world, class_1799 stack) {
        if (stack.method_7960()) return null;
        // No pickup delay is set here, unlike Minecraft's drop, which gives the item its default
        // delay.
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public boolean method_5805() {
        return !method_31481();
    }

    public boolean method_5807() {
        return customNameVisible;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * The formula matches Minecraft's, but it uses only the current angles; the tick delta is not
     * used for interpolation.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean method_7325() {
        return false;
    }

    public float method_17681() {
        return type == null ? 0.6f : type.width();
    }

    public float method_17682() {
        return type == null ? 1.8f : type.height();
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23323(double heightScale) {
        return y + method_17682() * heightScale;
    }

    public void method_29495(class_243 pos) {
        setPos(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    /** Removes the entity from its world, firing the unload event. */
    public void remove(class_5529 reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (world != null) {
            world.removeEntity(this);
            if (world instanceof class_3218 server) {
                for (var listener : ServerEntityEvents.ENTITY_UNLOAD.listeners()) listener.onUnload(this, server);
            }
        }
    }

    public void discard() {
        remove(class_5529.field_26999);
    }

    public class_243 method_33571() {
        return new class_243(x, y + method_17682() * 0.85, z);
    }

    public class_1297.class_5529 method_35049() {
        return removalReason;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        // Moving between worlds keeps this same object here, while Minecraft's cross-world
        // teleport of a non-player entity makes a copy in the new world.
        if (world != this.world) {
            this.world.removeEntity(this);
            this.world = world;
            world.addEntity(this);
        }
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    public class_5819 method_59922() {
        return world.method_8409();
    }

    /** Non-living entities take no damage. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public class_1937 method_73183() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    /** Using the entity; only mobs answer. */
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public class_2561 method_5476() {
        return method_5477();
    }

    @Override
    public class_2561 method_5477() {
        return customName != null ? customName : type == null ? class_2561.method_43470("entity") : type.method_5897();
    }

    @Override
    public class_2561 method_5797() {
        return customName;
    }

    @Override
    public boolean method_16914() {
        return customName != null;
    }

    @Override
    public int method_5628() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public class_238 method_5829() {
        double w = method_17681() / 2;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    @Override
    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + String.format(", x=%.2f, y=%.2f, z=%.2f]", x, y, z);
    }

    public enum class_5529 {
        field_26998, field_26999;
    }
}
