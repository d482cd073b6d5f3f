package com.evravo.rpgui.progress.requirement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * A requirement that is met if ALL contained requirements are met.
 */
public record AndRequirement(List<ItemRequirement> requirements) implements ItemRequirement {

    /**
     * Copies the list so later changes to the caller's list do not change this requirement; a null
     * list throws here.
     */
    public AndRequirement {
        requirements = new ArrayList<>(requirements);
    }

    @Override
    public boolean isMet(class_3222 player) {
        // An empty list is always met, because allMatch on an empty stream is true.
        return requirements.stream().allMatch(r -> r.isMet(player));
    }

    @Override
    public class_2561 getFailureMessage(class_3222 player) {
        // Return the first unmet requirement's message
        for (ItemRequirement req : requirements) {
            // Children are checked in list order, so the message comes from the first unmet one
            // only.
            if (!req.isMet(player)) {
                return req.getFailureMessage(player);
            }
        }
        // Should not reach here if isMet returned false
        return null;
    }

    @Override
    public String id() {
        // E.g. two skill children give "and:skill:mining:5|skill:combat:5".
        StringBuilder sb = new StringBuilder("and:");
        for (int i = 0; i < requirements.size(); i++) {
            if (i > 0) sb.append("|");
            sb.append(requirements.get(i).id());
        }
        return sb.toString();
    }
}
