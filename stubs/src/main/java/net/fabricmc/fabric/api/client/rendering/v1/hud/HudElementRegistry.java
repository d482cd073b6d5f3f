// Stand-in for Fabric API's HudElementRegistry (not served): the HUD's layers by id, drawn in order;
// the vanilla elements come first and draw nothing here but their id, except the boss bars (the
// client's boss-bar HUD).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class HudElementRegistry {
    private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    static {
        for (class_2960 id : new class_2960[] {VanillaHudElements.HOTBAR, VanillaHudElements.ARMOR_BAR,
                VanillaHudElements.HEALTH_BAR, VanillaHudElements.FOOD_BAR, VanillaHudElements.AIR_BAR,
                VanillaHudElements.MOUNT_HEALTH, VanillaHudElements.INFO_BAR, VanillaHudElements.EXPERIENCE_LEVEL,
                VanillaHudElements.BOSS_BAR, VanillaHudElements.OVERLAY_MESSAGE, VanillaHudElements.CHAT}) {
            ELEMENTS.put(id, (context, tickCounter) -> { });
        }
        ELEMENTS.put(VanillaHudElements.BOSS_BAR, (context, tickCounter) -> class_310.method_1551().field_1705.method_1740().method_1796(context));
    }

    private HudElementRegistry() {
    }

    public static synchronized void addLast(class_2960 id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) throw new IllegalArgumentException("HUD element " + id + " is already registered");
    }

    public static synchronized void removeElement(class_2960 id) {
        ELEMENTS.remove(id);
    }

    /** The ids of the elements that draw, in drawing order. */
    public static synchronized Map<class_2960, HudElement> elements() {
        return new LinkedHashMap<>(ELEMENTS);
    }
}
