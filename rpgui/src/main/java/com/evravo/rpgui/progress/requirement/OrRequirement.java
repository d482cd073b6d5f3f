package com.evravo.rpgui.progress.requirement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * A requirement that is met if ANY contained requirement is met.
 */
public record OrRequirement(List<ItemRequirement> requirements) implements ItemRequirement {

    /**
     * Copies the list so later changes to the caller's list do not change this requirement; a null
     * list throws here.
     */
    public OrRequirement {
        requirements = new ArrayList<>(requirements);
    }

    @Override
    public boolean isMet(class_3222 player) {
        // An empty list is never met, so an empty Or blocks the item for everyone.
        return requirements.stream().anyMatch(r -> r.isMet(player));
    }

    @Override
    public class_2561 getFailureMessage(class_3222 player) {
        // If any requirement is met, no failure message
        if (isMet(player)) {
            return null;
        }
        // Otherwise, show the first requirement's failure message
        for (ItemRequirement req : requirements) {
            // The Or has failed, so every child is unmet and this returns the first child's
            // message; the other alternatives are not mentioned.
            if (!req.isMet(player)) {
                return req.getFailureMessage(player);
            }
        }
        // Should not reach here if isMet returned false
        return null;
    }

    @Override
    public String id() {
        // E.g. two skill children give "or:skill:mining:5|skill:combat:5".
        StringBuilder sb = new StringBuilder("or:");
        for (int i = 0; i < requirements.size(); i++) {
            if (i > 0) sb.append("|");
            sb.append(requirements.get(i).id());
        }
        return sb.toString();
    }
}
