package com.evravo.rpgui.compat;

import java.util.function.Predicate;

import net.minecraft.class_12099;
import net.minecraft.class_2168;

/** The gamemaster-level command gate. */
public final class CommandCompat {
    // Vanilla gamemaster permission level.
    private static final int GAMEMASTER_LEVEL = 2;

    private CommandCompat() {
    }

    /** Requirement predicate granting gamemaster-level command access. */
    public static Predicate<class_2168> gamemasters() {
        // Builds a fresh predicate on each call; it is evaluated per command source whenever the
        // requirement is checked.
        return (class_2168 source) -> source.method_75037().hasPermission(class_12099.field_63210);
    }
}
