package com.evravo.rpgui.progress.requirement;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Represents a requirement for using/equipping an item.
 * Can be composed using AndRequirement and OrRequirement.
 */
public interface ItemRequirement {

    /**
     * Check if the player meets this requirement.
     *
     * @param player The player to check
     * @return true if the requirement is satisfied, false otherwise
     */
    boolean isMet(class_3222 player);

    /**
     * Get a human-readable failure message for this requirement.
     * Returns null if the requirement is met.
     *
     * @param player The player to check against
     * @return A tooltip-style message explaining what's missing, or null
     */
    @Nullable
    class_2561 getFailureMessage(class_3222 player);

    /**
     * Get a unique identifier for this requirement.
     */
    String id();
}
