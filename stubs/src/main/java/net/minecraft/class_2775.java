// Stand-in for Minecraft's ItemPickupAnimationS2CPacket (not served): an item entity was picked up by
// an entity (ids), so many items.
package net.minecraft;

public class class_2775 {
    private final int entityId;
    private final int collectorId;
    private final int amount;

    public class_2775(int entityId, int collectorId, int amount) {
        this.entityId = entityId;
        this.collectorId = collectorId;
        this.amount = amount;
    }

    public int method_11912() {
        return collectorId;
    }

    public int method_11913() {
        return amount;
    }

    public int method_11915() {
        return entityId;
    }
}
