/*
 * Shows a fixed sequence of guide pages one at a time, each drawn as an icon, an enlarged gold
 * title and a column of body lines over a backdrop. The page field is the only mutable state. Key
 * presses and mouse clicks move it forward through advance, Left moves it back, and method_25394
 * reads it each frame to choose the page, the counter and the hint. Stepping forward from the last
 * page calls method_25419 instead of incrementing, so page stays within 0 to PAGES.size() - 1.
 */
package com.evravo.rpgui.client.intro;

import com.evravo.rpgui.client.screen.RpgScreenWidgets;
import com.evravo.rpgui.compat.DrawCompat;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * A short page-by-page guide to the mod's systems: skills and gear gating, character and class,
 * runes and bloodstains, grace, ailments, the merchant and the key bindings.
 *
 * <p>{@code /eldenreachintro} replays it.
 */
public class TutorialScreen extends class_437 {
    /**
     * Colours are ARGB with alpha in the top byte; these two are handed to drawScreenBackdrop as
     * its top and bottom colours.
     */
    private static final int BACKDROP_TOP = 0xE0100806;
    private static final int BACKDROP_BOTTOM = 0xF01A0E08;
    private static final int GOLD = 0xFFD4AF37;
    private static final int PARCHMENT = 0xFFE8D9B0;
    private static final int MUTED = 0xFF8A7F66;

    /**
     * One guide page: an item icon, a title, and body lines where an empty string becomes a blank
     * line.
     */
    private record Page(class_1799 icon, String title, List<String> body) {
    }

    /**
     * List order is display order, and the list's size drives both the page counter and the
     * last-page test in advance.
     */
    private static final List<Page> PAGES = List.of(
            new Page(new class_1799(class_1802.field_8371), "Skills Grow By Doing",
                    List.of("Eight skills level from use alone: Combat, Defense, Mining,",
                            "Woodcutting, Farming, Foraging, Agility and Magic.", "",
                            "You never spend points on them. Swing an axe and Woodcutting",
                            "rises; take a hit and Defense does. Each level grants passive",
                            "perks, and every level is also a skill tree point.")),
            new Page(new class_1799(class_1802.field_8058), "Gear Is Gated",
                    List.of("Tools and armour refuse to be used until the matching skill", "is high enough:", "",
                            "  Stone 5     Copper 7     Iron 10",
                            "  Diamond 20        Netherite 30", "",
                            "You start at level 1, so wood, gold and leather are where",
                            "everyone begins. This is deliberate — earn the steel.")),
            new Page(new class_1799(class_1802.field_8137), "Character, Class & Spells",
                    List.of("Separate from skills, you have a character level fed by kills",
                            "and quests. Each level grants 5 attribute points across",
                            "Strength, Dexterity, Intelligence, Vitality, Wisdom and Luck.", "",
                            "Pick one of five classes — Warrior, Ranger, Mage, Cleric or",
                            "Assassin — each with its own spells, bonuses and playstyle.")),
            new Page(new class_1799(class_1802.field_8695), "Runes & Bloodstains",
                    List.of("Runes are currency, earned from kills and quests.", "",
                            "When you die you drop every rune you carry as a bloodstain",
                            "where you fell. Walk back to reclaim them — it glows, and the",
                            "HUD tracks the distance.", "",
                            "But you only ever have one. Die again before reaching it and",
                            "those runes are gone for good.")),
            new Page(new class_1799(class_1802.field_17346), "Sites of Grace",
                    List.of("Right-click any lit campfire with an empty hand to consecrate", "it as a Site of Grace.",
                            "",
                            "Resting heals you, refills mana, clears all ailments and moves",
                            "your respawn point there. Once found, a grace is also a fast",
                            "travel destination — press G for the map.", "",
                            "Break the campfire and the grace goes out with it.")),
            new Page(new class_1799(class_1802.field_8725), "Bleed, Frost & Rot",
                    List.of("Ailments build up rather than proccing at random. Each hit",
                            "adds to a meter shown under your crosshair; at 100 it fires.", "",
                            "  Bleed      heavy melee — bursts for max health",
                            "  Frostbite  frost-touched foes — slows and weakens",
                            "  Scarlet Rot venomous foes — lingering damage", "",
                            "Meters decay if you disengage. So does theirs.")),
            new Page(new class_1799(class_1802.field_8687), "The Wandering Merchant",
                    List.of("Merchants wander the overworld. Right-click one to trade",
                            "runes for goods — or trade at any Site of Grace with M.", "",
                            "Stock rotates every in-game day and is the same for everyone",
                            "on the server, so resting is not a reroll. Higher tiers need",
                            "a higher character level before they will sell to you.")),
            new Page(new class_1799(class_1802.field_8674), "Keys",
                    List.of("  C    Character dashboard",
                            "  K    Skill tree",
                            "  J    Quest journal",
                            "  Z    Toggle quest tracker",
                            "  G    Sites of Grace / fast travel",
                            "  M    Merchant (at a grace)",
                            "  + -  Minimap zoom",
                            "",
                            "Spell casts are bound in the dashboard's spellbook.",
                            "Replay this guide any time with /eldenreachintro")));

    /**
     * Index into PAGES, starting at 0, so each new TutorialScreen opens on the first page.
     */
    private int page;

    public TutorialScreen() {
        super(class_2561.method_43470("A Guide to EvraVo"));
    }

    // The backdrop is drawn in method_25394 instead.
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);
        Page current = PAGES.get(page);
        int centerX = field_22789 / 2;
        // Keeps the block roughly centred vertically but never above y = 40; a 480-high window
        // gives 240 - 96 = 144, while a 240-high one would give 24 and is clamped to 40.
        int top = Math.max(40, field_22790 / 2 - 96);

        // Shifted left by 8 and up by 4 so the icon sits centred above the title.
        context.method_51427(current.icon(), centerX - 8, top - 4);
        // Scaling about the title's own anchor keeps the 1.4x title centred at the same point; the
        // pop below must pair with this push or everything drawn afterwards stays scaled.
        DrawCompat.pushScaleAbout(context, centerX, top + 20, 1.4F);
        context.method_25300(field_22793, current.title(), centerX, top + 20, GOLD);
        DrawCompat.pop(context);

        // Body lines start 46 below top and step 12 pixels each; the ten-line Keys page ends at
        // top + 46 + 9 * 12 = top + 154.
        int y = top + 46;
        for (String line : current.body()) {
            // Blank lines are skipped but still advance y, which turns them into paragraph gaps.
            if (!line.isEmpty()) {
                // A fixed left edge rather than per-line centring lets the space-padded lines on
                // the gear, ailment and key pages line up as columns.
                context.method_51433(field_22793, line, centerX - 150, y, PARCHMENT, false);
            }
            y += 12;
        }

        // Shown 1-based: with eight pages, index 0 reads "1 / 8".
        String counter = (page + 1) + " / " + PAGES.size();
        context.method_25300(field_22793, counter, centerX, field_22790 - 42, MUTED);
        // On the last page, advance ends the guide rather than turning the page, so the hint drops
        // the back and next wording.
        String hint = page == PAGES.size() - 1
                ? "Enter — begin"
                : "Enter / Right — next     Left — back";
        context.method_25300(field_22793, hint, centerX, field_22790 - 28, MUTED);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Keys that handleKey does not claim return false there, so the base class still receives
        // them.
        return handleKey(input.comp_4795()) || super.method_25404(input);
    }

    private boolean handleKey(int keyCode) {
        switch (keyCode) {
            // Space, Enter and Right all share advance, so on the last page each of them ends the
            // guide.
            case GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_RIGHT -> advance();
            // Clamped at 0, so on the first page Left changes nothing but still counts as handled.
            case GLFW.GLFW_KEY_LEFT -> page = Math.max(0, page - 1);
            default -> {
                return false;
            }
        }
        return true;
    }

    // Clicking anywhere advances as well.
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Every click advances, whatever its position, button or double-click flag, and is always
        // reported as handled.
        advance();
        return true;
    }

    private void advance() {
        // With eight pages, index 7 calls method_25419 and indices 0 to 6 simply increment.
        if (page >= PAGES.size() - 1) {
            method_25419();
        } else {
            page++;
        }
    }
}
