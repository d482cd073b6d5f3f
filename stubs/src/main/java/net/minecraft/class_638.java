// Stand-in for Minecraft's ClientWorld (not served): the client's copy of the world.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(long seed) {
        super(class_1937.field_25179, true, seed);
    }

    public Iterable<class_1297> method_18112() {
        return allEntities();
    }
}
