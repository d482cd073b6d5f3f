package com.evravo.rpgui.compat;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2960;

/** HUD layers through Fabric's HUD element registry, client-side. */
public final class HudCompat {
    private HudCompat() {
    }

    /** Removes the vanilla HUD elements that the mod's own layers replace; they do not come back. */
    public static void hideReplacedVanillaElements() {
        HudElementRegistry.removeElement(VanillaHudElements.HOTBAR);
        HudElementRegistry.removeElement(VanillaHudElements.ARMOR_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.HEALTH_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.FOOD_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.AIR_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.MOUNT_HEALTH);
        HudElementRegistry.removeElement(VanillaHudElements.INFO_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.EXPERIENCE_LEVEL);
        HudElementRegistry.removeElement(VanillaHudElements.OVERLAY_MESSAGE);
    }

    /** Adds a layer after every layer added so far, so layers draw in the order they are added. */
    public static void addLayer(class_2960 id, HudLayer layer) {
        HudElementRegistry.addLast(id, (context, tickCounter) -> layer.render(context, tickCounter.method_60637(false)));
    }
}
