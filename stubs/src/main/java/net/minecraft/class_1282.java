// Stand-in for Minecraft's DamageSource (not served): a damage type, the attacker and the direct source.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public class_1297 getSource() {
        return source;
    }

    public class_5321<class_8110> getTypeKey() {
        return type;
    }

    /**
     * A fixed three-type list here; Minecraft decides armor bypass from damage type tags.
     */
    public boolean bypassesArmor() {
        return type == class_8111.MAGIC || type == class_8111.ON_FIRE || type == class_8111.GENERIC_KILL;
    }

    public boolean bypassesInvulnerability() {
        return type == class_8111.GENERIC_KILL;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.method_29177().method_12832() + ")";
    }
}
