// Stand-in for Minecraft's TameableEntity (not served): an owner by UUID.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private UUID owner;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6171(class_1309 entity) {
        return owner != null && owner.equals(entity.method_5667());
    }
}
