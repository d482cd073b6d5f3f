package com.evravo.rpgui.rpg.rune;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2338;

/**
 * A player's rune purse.
 *
 * <p>Dying follows the Elden Ring bloodstain rule, adapted: the runes you were carrying become a
 * bloodstain at the place you died instead of being wiped outright. Walking within 2.5 blocks of
 * the stain recovers the runes into the purse. If you die again before recovering it, the
 * previous stain's runes are lost forever.
 */
public final class Purse {

    /**
     * These keys are the saved field names, so renaming one makes existing saves load its default
     * instead. A missing key falls back to zero or the empty dimension, which sanitize reads as no
     * stain.
     */
    public static final Codec<Purse> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.optionalFieldOf("runes", 0L).forGetter(purse -> purse.runes),
            Codec.LONG.optionalFieldOf("lost", 0L).forGetter(purse -> purse.bloodstainRunes),
            Codec.STRING.optionalFieldOf("lostDimension", "").forGetter(purse -> purse.bloodstainDimension),
            Codec.INT.optionalFieldOf("lostX", 0).forGetter(purse -> purse.bloodstainX),
            Codec.INT.optionalFieldOf("lostY", 0).forGetter(purse -> purse.bloodstainY),
            Codec.INT.optionalFieldOf("lostZ", 0).forGetter(purse -> purse.bloodstainZ),
            Codec.LONG.optionalFieldOf("lifetimeEarned", 0L).forGetter(purse -> purse.lifetimeEarned))
            .apply(instance, Purse::new));

    /** Runes available to spend. */
    public long runes;
    /** Runes left at the place of death, recoverable until the next death. */
    public long bloodstainRunes;
    public String bloodstainDimension;
    public int bloodstainX;
    public int bloodstainY;
    public int bloodstainZ;
    /** Runes ever earned. */
    public long lifetimeEarned;
    /** Whether sanitize rewrote a field when the purse was built. */
    public final boolean changedByConstructor;

    public Purse(long runes, long bloodstainRunes, String bloodstainDimension, int bloodstainX,
            int bloodstainY, int bloodstainZ, long lifetimeEarned) {
        this.runes = runes;
        this.bloodstainRunes = bloodstainRunes;
        this.bloodstainDimension = bloodstainDimension;
        this.bloodstainX = bloodstainX;
        this.bloodstainY = bloodstainY;
        this.bloodstainZ = bloodstainZ;
        this.lifetimeEarned = lifetimeEarned;
        // Every purse, decoded or built directly, passes through sanitize, so it never starts with
        // negative runes or a half-set stain.
        this.changedByConstructor = sanitize();
    }

    public static Purse empty() {
        return new Purse(0L, 0L, "", 0, 0, 0, 0L);
    }

    /**
     * A stain needs both positive runes and a dimension. A purse with only one of them has that
     * leftover cleared by sanitize.
     */
    public boolean hasBloodstain() {
        return bloodstainRunes > 0L && !bloodstainDimension.isEmpty();
    }

    public class_2338 bloodstainPos() {
        return new class_2338(bloodstainX, bloodstainY, bloodstainZ);
    }

    public void clearBloodstain() {
        bloodstainRunes = 0L;
        bloodstainDimension = "";
        bloodstainX = 0;
        bloodstainY = 0;
        bloodstainZ = 0;
    }

    /**
     * The null check must run before the isEmpty calls below. Example: runes -5, lost 10,
     * dimension "" becomes runes 0 with the stain cleared, and returns true. Returns whether any
     * field was rewritten.
     */
    public boolean sanitize() {
        boolean changed = false;
        if (runes < 0L) {
            runes = 0L;
            changed = true;
        }
        if (bloodstainDimension == null) {
            bloodstainDimension = "";
            changed = true;
        }
        if (bloodstainRunes < 0L) {
            bloodstainRunes = 0L;
            changed = true;
        }
        if (bloodstainRunes <= 0L || bloodstainDimension.isEmpty()) {
            if (hasBloodstain() || bloodstainRunes != 0L || !bloodstainDimension.isEmpty()) {
                clearBloodstain();
                changed = true;
            }
        }
        // Lifetime earnings can never be below what is held now.
        if (lifetimeEarned < runes) {
            lifetimeEarned = runes;
            changed = true;
        }
        return changed;
    }
}
