/*
 * Splits a path on underscores and upper-cases the first letter of each part, joining the parts
 * with spaces; for example "iron_sword" becomes "Iron Sword".
 */
package com.evravo.rpgui.client.util;

/** Display names from registry paths. */
public final class NamePrettifier {
    private NamePrettifier() {
    }

    public static String prettify(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("_")) {
            // Leading or doubled underscores give empty parts, which are skipped so no stray
            // spaces appear: "__a" gives "A".
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }
}
