// Stand-in for Minecraft's LightningEntity (not served): strikes once, hurting what stands near it
// unless it is cosmetic, then goes away.
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;
    private class_3222 channeler;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    public void method_6961(class_3222 channeler) {
        this.channeler = channeler;
    }

    public void method_29498(boolean cosmetic) {
        this.cosmetic = cosmetic;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(world instanceof class_3218 server) || method_31481()) return;
        if (!cosmetic) {
            class_1282 source = server.method_48963().method_48796(class_8111.field_42336, channeler);
            for (class_1309 entity : server.method_8390(class_1309.class, method_5829().method_1014(3), e -> e != channeler)) {
                entity.method_64397(server, source, 5);
                entity.method_5639(8);
            }
        }
        // The bolt is removed after one tick and sets no blocks alight; the game's bolt lasts
        // several ticks and can start fires.
        discard();
    }
}
