/*
 * Builds a scrollable character dashboard from the client-side RPG data. It shows a fixed header,
 * then an overview with XP and mana bars, followed by class, attribute, spellbook, derived-stat
 * and counter sections. DashboardLayout turns the content width into content-space y offsets for
 * every section. Each card and button is then placed by converting those offsets through screenY,
 * which subtracts scrollOffset. Buttons are created during a rebuild and kept in placedButtons
 * with their content y, so every frame and every scroll only moves and relabels them. A rebuild
 * runs from method_25426 and whenever ClientRpgData.revision() changes; button actions send
 * payloads to the server, and while a spell's key slot is listening, key and mouse input is
 * captured as its new binding.
 */
package com.evravo.rpgui.client.rpg;

import com.evravo.rpgui.client.screen.RpgButtonWidget;
import com.evravo.rpgui.client.screen.RpgScreenWidgets;
import com.evravo.rpgui.compat.InputCompat;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.rpg.AllocateAttributePayload;
import com.evravo.rpgui.rpg.AttributeType;
import com.evravo.rpgui.rpg.ChooseClassPayload;
import com.evravo.rpgui.rpg.RespecAttributesPayload;
import com.evravo.rpgui.rpg.RpgClass;
import com.evravo.rpgui.rpg.spell.CastSpellPayload;
import com.evravo.rpgui.rpg.spell.Spell;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public final class RpgDashboardScreen extends class_437 {
    private static final int BACKDROP_TOP = -267581434;
    private static final int BACKDROP_BOTTOM = -266858999;
    private static final int GOLD = -10406;
    private static final int PALE_GOLD = -1521543;
    private static final int CREAM = -793145;
    private static final int MUTED = -6648456;
    private static final int GREEN = -8857465;
    private static final int RED = -2002575;
    private static final int BLUE = -9851160;
    private static final int ORANGE = -1533366;
    private static final int BAR_BG = -15002608;
    private static final int BAR_EDGE = -8362707;
    private static final int XP_FILL = -2578369;
    private static final int MANA_FILL = -12350002;
    private static final int DIVIDER = -10795482;

    /**
     * Pixel layout constants. VIEW_TOP is the first screen row of the scrolling viewport; the
     * title and header line above it are drawn at fixed positions and never scroll.
     */
    private static final int VIEW_TOP = 50;
    private static final int VIEW_BOTTOM_MARGIN = 18;
    private static final int MAX_CONTENT_WIDTH = 860;
    private static final int OUTER_MARGIN = 18;
    private static final int GAP = 8;
    private static final int SECTION_GAP = 17;
    private static final int SECTION_HEADER_H = 17;
    private static final int OVERVIEW_H = 82;
    private static final int CLASS_CARD_H = 92;
    private static final int ATTRIBUTE_CARD_H = 98;
    private static final int SPELL_CARD_H = 104;
    private static final int ACTION_H = 24;
    private static final int SCROLL_STEP = 34;

    /**
     * Spell-card buttons are anchored from the card's right edge. The cast button starts 68 px in
     * and is 56 wide, leaving a 12 px margin. The key button starts 158 px in and is 84 wide, so
     * it ends 74 px from the edge, 6 px before the cast button.
     */
    private static final int CAST_BUTTON_W = 56;
    private static final int CAST_BUTTON_RIGHT = 68;
    private static final int KEY_BUTTON_W = 84;
    private static final int KEY_BUTTON_RIGHT = 158;

    /**
     * List order is the grid order in drawStats: index 0 is the top-left cell and cells fill
     * across each row. Each key is read through ClientRpgData.stat, and the style only chooses the
     * text format in formatMetric.
     */
    private static final List<Metric> METRICS = List.of(
            new Metric("mana_regen", "Mana Regen", MetricStyle.PER_SECOND),
            new Metric("health_regen", "Health Regen", MetricStyle.PER_SECOND),
            new Metric("critical_chance", "Critical Chance", MetricStyle.PERCENT),
            new Metric("dodge_chance", "Dodge Chance", MetricStyle.PERCENT),
            new Metric("life_steal", "Life Steal", MetricStyle.PERCENT),
            new Metric("spell_power", "Spell Power", MetricStyle.MULTIPLIER),
            new Metric("healing_power", "Healing Power", MetricStyle.MULTIPLIER),
            new Metric("skill_xp_multiplier", "Skill XP", MetricStyle.MULTIPLIER),
            new Metric("cooldown_reduction", "Cooldown Reduction", MetricStyle.PERCENT),
            new Metric("execute_threshold", "Execute Threshold", MetricStyle.PERCENT),
            new Metric("low_health_damage_bonus", "Low-Health Damage", MetricStyle.PERCENT));

    /**
     * Counters are drawn in this order by drawCounters. The ticks flag switches the value from a
     * thousands-grouped whole number to a seconds string via formatTicks.
     */
    private static final List<Counter> COUNTERS = List.of(
            new Counter("rested_xp", "Rested XP", false),
            new Counter("kill_streak", "Kill Streak", false),
            new Counter("best_kill_streak", "Best Streak", false),
            new Counter("total_kills", "Total Kills", false),
            new Counter("deaths", "Deaths", false),
            new Counter("respecs", "Respecs", false),
            new Counter("combat_remaining_ticks", "Combat Timer", true));

    /**
     * Selects the format in formatMetric: PERCENT scales by 100 with one decimal, MULTIPLIER
     * prints "x" and two decimals, PER_SECOND prints two decimals and "/s".
     */
    private enum MetricStyle {
        PERCENT,
        MULTIPLIER,
        PER_SECOND
    }

    private record Metric(String key, String label, MetricStyle style) {
    }

    private record Counter(String key, String label, boolean ticks) {
    }

    /**
     * Stores the button's content-space y so positionButtons can recompute its screen y after any
     * scroll without recreating the widget.
     */
    private record PlacedButton(RpgButtonWidget button, int contentY) {
    }

    /**
     * All y fields are content-space offsets measured from the top of the scroll area before
     * scrolling. contentHeight is the total height, which clampScroll and drawScrollBar compare
     * with the visible height.
     */
    private record DashboardLayout(
            int primaryColumns,
            int metricColumns,
            int counterColumns,
            int overviewY,
            int classHeaderY,
            int classesY,
            int attributeHeaderY,
            int attributesY,
            int respecY,
            int spellHeaderY,
            int spellsY,
            int statsHeaderY,
            int statsY,
            int statsHeight,
            int countersHeaderY,
            int countersY,
            int countersHeight,
            int contentHeight) {

        /**
         * Column counts follow the content width. At 700 there are 2 primary, 3 metric and 2
         * counter columns; at 400 there are 1, 2 and 1. Sections are then stacked top to bottom,
         * starting 2 px down.
         */
        private static DashboardLayout create(int width) {
            int primaryColumns = width >= 650 ? 2 : 1;
            int metricColumns = width >= 650 ? 3 : width >= 390 ? 2 : 1;
            int counterColumns = width >= 430 ? 2 : 1;

            int y = 2;
            int overviewY = y;
            y += OVERVIEW_H + SECTION_GAP;

            int classHeaderY = y;
            y += SECTION_HEADER_H;
            int classesY = y;
            // A grid's height is rows times (card height plus GAP), minus one GAP because no gap
            // follows the last row. With 5 entries in 2 columns that is 3 rows: 3 * 100 - 8 = 292.
            y += rows(RpgClass.values().length, primaryColumns) * (CLASS_CARD_H + GAP) - GAP;
            y += SECTION_GAP;

            int attributeHeaderY = y;
            y += SECTION_HEADER_H;
            int attributesY = y;
            y += rows(AttributeType.values().length, primaryColumns) * (ATTRIBUTE_CARD_H + GAP) - GAP;
            // The respec button sits one GAP below the attribute grid and takes ACTION_H before
            // the next section gap.
            y += GAP;
            int respecY = y;
            y += ACTION_H + SECTION_GAP;

            int spellHeaderY = y;
            y += SECTION_HEADER_H;
            int spellsY = y;
            y += rows(Spell.values().length, primaryColumns) * (SPELL_CARD_H + GAP) - GAP;
            y += SECTION_GAP;

            int statsHeaderY = y;
            y += SECTION_HEADER_H;
            int statsY = y;
            // The stats panel has 20 px of padding plus 25 px per row. With 11 metrics in 3
            // columns that is 4 rows, so 20 + 100 = 120.
            int statsHeight = 20 + rows(METRICS.size(), metricColumns) * 25;
            y += statsHeight + SECTION_GAP;

            int countersHeaderY = y;
            y += SECTION_HEADER_H;
            int countersY = y;
            // The extra 42 px holds the padding and the combat-state line drawn at the panel's
            // bottom. With 7 counters in 2 columns that is 4 rows, so 42 + 88 = 130.
            int countersHeight = 42 + rows(COUNTERS.size(), counterColumns) * 22;
            y += countersHeight + GAP;

            // The final y, including the trailing GAP, becomes contentHeight.
            return new DashboardLayout(
                    primaryColumns,
                    metricColumns,
                    counterColumns,
                    overviewY,
                    classHeaderY,
                    classesY,
                    attributeHeaderY,
                    attributesY,
                    respecY,
                    spellHeaderY,
                    spellsY,
                    statsHeaderY,
                    statsY,
                    statsHeight,
                    countersHeaderY,
                    countersY,
                    countersHeight,
                    y);
        }

        private static int rows(int count, int columns) {
            // Ceiling division, so a partly filled last row still counts: 7 items in 2 columns
            // gives 4 rows. The columns argument is always at least 1 here.
            return (count + columns - 1) / columns;
        }
    }

    /**
     * Holds every button added by addButton in the current rebuild; positionButtons walks it to
     * move and show or hide each one.
     */
    private final List<PlacedButton> placedButtons = new ArrayList<>();
    /**
     * These per-key maps let syncButtonStates relabel and enable each button from the current data
     * without searching placedButtons.
     */
    private final Map<RpgClass, RpgButtonWidget> classButtons = new EnumMap<>(RpgClass.class);
    private final Map<AttributeType, RpgButtonWidget> attributeButtons = new EnumMap<>(AttributeType.class);
    private final Map<Spell, RpgButtonWidget> spellButtons = new EnumMap<>(Spell.class);
    private final Map<Spell, RpgButtonWidget> spellKeyButtons = new EnumMap<>(Spell.class);
    /**
     * Holds a red "Also bound to ..." text only for spells whose binding collides with other keys;
     * it is rebuilt by refreshConflicts.
     */
    private final Map<Spell, String> conflictLabels = new EnumMap<>(Spell.class);
    /**
     * Non-null only while a spell's key slot is capturing input. While it is set, the other key
     * buttons are disabled and the key and mouse handlers treat the next input as the new binding.
     */
    private Spell listeningSpell;
    private RpgButtonWidget respecButton;
    private DashboardLayout dashboardLayout;
    private int contentX;
    private int contentWidth;
    private int scrollOffset;
    /**
     * Compared with ClientRpgData.revision() on every frame in method_25394; a mismatch triggers a
     * full rebuild so the cards and buttons match the latest synced data.
     */
    private long displayedRevision = Long.MIN_VALUE;

    public RpgDashboardScreen() {
        super(class_2561.method_43470("Evravo Character"));
    }

    @Override
    protected void method_25426() {
        // Keeps an 18 px margin on each side, clamped between 220 and 860 px. Width 500 gives 464
        // with contentX 18, and width 1000 gives 860 with contentX 70. Below 256 px the 220 floor
        // wins and contentX goes negative, for example -10 at width 200.
        contentWidth = Math.max(220, Math.min(MAX_CONTENT_WIDTH, this.field_22789 - OUTER_MARGIN * 2));
        contentX = (this.field_22789 - contentWidth) / 2;
        rebuildDashboard();
    }

    /**
     * Throws away all button bookkeeping before recreating it, so the maps never hold buttons from
     * an earlier layout or data state.
     */
    private void rebuildDashboard() {
        method_37067();
        placedButtons.clear();
        classButtons.clear();
        attributeButtons.clear();
        spellButtons.clear();
        spellKeyButtons.clear();
        respecButton = null;

        // The layout is built before clampScroll because clampScroll reads dashboardLayout. The
        // previous scroll position is kept but clamped to the new content height.
        dashboardLayout = DashboardLayout.create(contentWidth);
        scrollOffset = clampScroll(scrollOffset);
        // The revision is recorded even when there is no data, so an empty screen rebuilds only
        // when the revision moves.
        displayedRevision = ClientRpgData.revision();
        // With no data, no buttons exist; the render path draws the unavailable panel instead.
        if (!ClientRpgData.hasData()) {
            return;
        }

        // The buttons must exist before positionButtons places them and before syncButtonStates
        // gives them their real labels and enabled state. refreshConflicts fills the conflict text
        // shown under each spell card.
        addClassButtons();
        addAttributeButtons();
        addSpellButtons();
        refreshConflicts();
        positionButtons();
        syncButtonStates();
    }

    private void addClassButtons() {
        int cardWidth = cardWidth(dashboardLayout.primaryColumns());
        for (int index = 0; index < RpgClass.values().length; index++) {
            RpgClass rpgClass = RpgClass.values()[index];
            int x = columnX(index, dashboardLayout.primaryColumns(), cardWidth);
            int y = rowY(dashboardLayout.classesY(), index, dashboardLayout.primaryColumns(), CLASS_CARD_H);
            // The Choose button is anchored 82 px from the card's right edge and is 70 wide,
            // leaving 12 px, and sits 31 px above the card bottom. The lambda captures this
            // iteration's rpgClass.
            RpgButtonWidget button = addButton(
                    x + cardWidth - 82,
                    y + CLASS_CARD_H - 31,
                    70,
                    ACTION_H,
                    "Choose",
                    () -> Net.sendToServer(ChooseClassPayload.ID, new ChooseClassPayload(rpgClass.id())));
            classButtons.put(rpgClass, button);
        }
    }

    private void addAttributeButtons() {
        int cardWidth = cardWidth(dashboardLayout.primaryColumns());
        for (int index = 0; index < AttributeType.values().length; index++) {
            AttributeType type = AttributeType.values()[index];
            int x = columnX(index, dashboardLayout.primaryColumns(), cardWidth);
            int y = rowY(dashboardLayout.attributesY(), index, dashboardLayout.primaryColumns(), ATTRIBUTE_CARD_H);
            RpgButtonWidget button = addButton(
                    x + cardWidth - 72,
                    y + ATTRIBUTE_CARD_H - 31,
                    60,
                    ACTION_H,
                    "+1",
                    () -> Net.sendToServer(AllocateAttributePayload.ID, new AllocateAttributePayload(type.id())));
            attributeButtons.put(type, button);
        }
        // Placed at content x 0 under the attribute grid. drawAttributes uses the same
        // Math.min(210, contentWidth) to start its note just to the right of this button.
        respecButton = addButton(
                0,
                dashboardLayout.respecY(),
                Math.min(210, contentWidth),
                ACTION_H,
                "Respec Attributes",
                () -> Net.sendToServer(RespecAttributesPayload.ID, new RespecAttributesPayload()));
    }

    private void addSpellButtons() {
        int cardWidth = cardWidth(dashboardLayout.primaryColumns());
        for (int index = 0; index < Spell.values().length; index++) {
            Spell spell = Spell.values()[index];
            int x = columnX(index, dashboardLayout.primaryColumns(), cardWidth);
            int y = rowY(dashboardLayout.spellsY(), index, dashboardLayout.primaryColumns(), SPELL_CARD_H);

            // Clicking the key slot only enters capture mode; the actual binding happens in
            // handleKeyPressed or handleMouseClicked.
            RpgButtonWidget keyButton = addButton(
                    x + cardWidth - KEY_BUTTON_RIGHT,
                    y + SPELL_CARD_H - 32,
                    KEY_BUTTON_W,
                    ACTION_H,
                    "Unbound",
                    () -> startListening(spell));
            spellKeyButtons.put(spell, keyButton);

            RpgButtonWidget button = addButton(
                    x + cardWidth - CAST_BUTTON_RIGHT,
                    y + SPELL_CARD_H - 32,
                    CAST_BUTTON_W,
                    ACTION_H,
                    "Cast",
                    () -> requestCast(spell));
            spellButtons.put(spell, button);
        }
    }

    /**
     * Only changes state and labels; the next key press or mouse click is intercepted by the input
     * handlers while listeningSpell is set.
     */
    private void startListening(Spell spell) {
        listeningSpell = spell;
        syncButtonStates();
    }

    /**
     * Conflicts are recomputed because the capture may have just bound or cleared a key. Labels
     * are then re-synced so the key buttons are enabled again.
     */
    private void stopListening() {
        listeningSpell = null;
        refreshConflicts();
        syncButtonStates();
    }

    /**
     * Rebuilt from scratch each time, so a spell whose conflict went away loses its label.
     * Conflicting names are joined with ", ".
     */
    private void refreshConflicts() {
        conflictLabels.clear();
        for (Spell spell : Spell.values()) {
            List<String> conflicts = SpellKeybinds.conflicts(spell);
            if (!conflicts.isEmpty()) {
                conflictLabels.put(spell, "Also bound to " + String.join(", ", conflicts));
            }
        }
    }

    /**
     * relativeX is an offset from contentX and contentY is a content-space offset. The screen y
     * computed here is provisional, since positionButtons recomputes it from the stored contentY
     * on every frame.
     */
    private RpgButtonWidget addButton(int relativeX, int contentY, int width, int height, String label, Runnable action) {
        RpgButtonWidget button = new RpgButtonWidget(
                contentX + relativeX,
                screenY(contentY),
                width,
                height,
                class_2561.method_43470(label),
                null,
                action);
        method_37063(button);
        placedButtons.add(new PlacedButton(button, contentY));
        return button;
    }

    /**
     * The local canCast check stops a request the client already knows will fail.
     * startLocalCooldown makes the button show a countdown right away, before the server's next
     * sync arrives.
     */
    private void requestCast(Spell spell) {
        if (!ClientRpgData.canCast(spell)) {
            return;
        }
        Net.sendToServer(CastSpellPayload.ID, new CastSpellPayload(spell.id()));
        ClientRpgData.startLocalCooldown(spell);
        syncButtonStates();
    }

    /**
     * Called on every frame as well as after state changes, so cooldown countdowns, mana and point
     * totals on the buttons stay current.
     */
    private void syncButtonStates() {
        if (!ClientRpgData.hasData()) {
            return;
        }

        RpgClass selected = ClientRpgData.rpgClass();
        for (Map.Entry<RpgClass, RpgButtonWidget> entry : classButtons.entrySet()) {
            RpgButtonWidget button = entry.getValue();
            // With no class chosen, every class button reads Choose and is enabled. Once a class
            // is chosen, its own button reads Current and every other reads Locked, all disabled.
            if (selected == null) {
                button.method_25355(class_2561.method_43470("Choose"));
                button.field_22763 = true;
            } else if (selected == entry.getKey()) {
                button.method_25355(class_2561.method_43470("Current"));
                button.field_22763 = false;
            } else {
                button.method_25355(class_2561.method_43470("Locked"));
                button.field_22763 = false;
            }
        }

        for (RpgButtonWidget button : attributeButtons.values()) {
            // Attribute buttons are enabled only while unspent points remain; the label changes to
            // match.
            button.field_22763 = ClientRpgData.attributePoints() > 0;
            button.method_25355(class_2561.method_43470(button.field_22763 ? "+1" : "No Points"));
        }
        if (respecButton != null) {
            // Respec is enabled only when at least one point is allocated.
            respecButton.field_22763 = ClientRpgData.allocatedTotal() > 0;
            respecButton.method_25355(class_2561.method_43470(respecButton.field_22763 ? "Respec Attributes" : "Nothing to Respec"));
        }

        for (Map.Entry<Spell, RpgButtonWidget> entry : spellButtons.entrySet()) {
            Spell spell = entry.getKey();
            RpgButtonWidget button = entry.getValue();
            int cooldown = ClientRpgData.cooldown(spell);
            boolean unlocked = ClientRpgData.isUnlocked(spell);
            // The enabled state comes solely from canCast. The label reports the first reason in
            // the order: locked, then cooldown, then mana, falling back to Cast.
            button.field_22763 = ClientRpgData.canCast(spell);
            if (!unlocked) {
                button.method_25355(class_2561.method_43470("Locked"));
            } else if (cooldown > 0) {
                button.method_25355(class_2561.method_43470(formatTicks(cooldown)));
            } else if (ClientRpgData.mana() + 0.0000001 < spell.manaCost()) {
                button.method_25355(class_2561.method_43470("No Mana"));
            } else {
                button.method_25355(class_2561.method_43470("Cast"));
            }
        }

        for (Map.Entry<Spell, RpgButtonWidget> entry : spellKeyButtons.entrySet()) {
            Spell spell = entry.getKey();
            RpgButtonWidget button = entry.getValue();
            String label;
            if (spell == listeningSpell) {
                label = "Press key...";
            } else if (SpellKeybinds.isBound(spell)) {
                label = SpellKeybinds.keyLabel(spell);
            } else {
                label = "Unbound";
            }
            // The label is trimmed to 76 px, the button width minus 8, so long key names end in
            // "...".
            button.method_25355(class_2561.method_43470(trim(label, KEY_BUTTON_W - 8)));
            // While one slot is capturing, only that slot's button stays active, so a second
            // capture cannot start.
            button.field_22763 = listeningSpell == null || listeningSpell == spell;
        }
    }

    /**
     * Every button's screen y is recomputed from its content y and the current scroll. A button is
     * shown only when data exists and it lies entirely between VIEW_TOP and viewBottom, so one
     * crossing either edge by a pixel is hidden rather than partly shown.
     */
    private void positionButtons() {
        int bottom = viewBottom();
        for (PlacedButton placed : placedButtons) {
            RpgButtonWidget button = placed.button();
            int y = screenY(placed.contentY());
            button.method_46419(y);
            button.field_22764 = ClientRpgData.hasData() && y >= VIEW_TOP && y + button.method_25364() <= bottom;
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The backdrop is drawn in method_25394 instead.
    }

    /**
     * Per frame, the screen first catches up with new data, clamps the scroll because the window
     * height may have changed, then moves and relabels the buttons before drawing. Scrolled
     * content is drawn between method_44379 and method_44380 with bounds around the content
     * column. The header is drawn after that, then the buttons via super.method_25394, and the
     * scroll bar last.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (displayedRevision != ClientRpgData.revision()) {
            rebuildDashboard();
        }
        scrollOffset = clampScroll(scrollOffset);
        positionButtons();
        syncButtonStates();

        RpgScreenWidgets.drawScreenBackdrop(graphics, this.field_22789, this.field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);
        graphics.method_44379(contentX - 5, VIEW_TOP, contentX + contentWidth + 5, viewBottom());
        if (ClientRpgData.hasData()) {
            drawDashboard(graphics);
        } else {
            drawUnavailable(graphics);
        }
        graphics.method_44380();

        drawHeader(graphics);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        drawScrollBar(graphics);
    }

    /**
     * Drawn at fixed screen rows 18 and 33 above VIEW_TOP, so it never scrolls. The second line
     * turns orange while in combat.
     */
    private void drawHeader(class_332 graphics) {
        graphics.method_25300(this.field_22793, "EVRAVO CHARACTER", this.field_22789 / 2, 18, GOLD);
        if (!ClientRpgData.hasData()) {
            graphics.method_25300(this.field_22793, "Awaiting server character data", this.field_22789 / 2, 33, MUTED);
            return;
        }

        RpgClass selected = ClientRpgData.rpgClass();
        String className = selected == null ? "Choose a Class" : selected.displayName();
        String combat = ClientRpgData.inCombat() ? "  |  IN COMBAT" : "";
        int color = ClientRpgData.inCombat() ? ORANGE : MUTED;
        graphics.method_25300(this.field_22793,
                "Level " + ClientRpgData.level() + "  |  " + className + "  |  "
                        + ClientRpgData.attributePoints() + " attribute points" + combat,
                this.field_22789 / 2,
                33,
                color);
    }

    /**
     * Placed at content y 12, so it follows the clamped scroll offset like the normal dashboard.
     */
    private void drawUnavailable(class_332 graphics) {
        int y = screenY(12);
        RpgScreenWidgets.drawPanel(graphics, contentX, y, contentWidth, OVERVIEW_H);
        graphics.method_25300(this.field_22793, "RPG data is not available yet.", this.field_22789 / 2, y + 21, CREAM);
        graphics.method_25300(this.field_22793, "Join an Evravo server or wait for the next character sync.", this.field_22789 / 2, y + 43, MUTED);
    }

    /**
     * Sections are drawn in the same order that DashboardLayout stacks them; each one reads its
     * own y from dashboardLayout.
     */
    private void drawDashboard(class_332 graphics) {
        drawOverview(graphics);
        drawSectionTitle(graphics, dashboardLayout.classHeaderY(), "CLASS PATH",
                ClientRpgData.rpgClass() == null
                        ? "Choose once; your class defines bonuses and spell access"
                        : "Your class choice is permanent unless reset by an administrator");
        drawClasses(graphics);

        drawSectionTitle(graphics, dashboardLayout.attributeHeaderY(), "ATTRIBUTES",
                ClientRpgData.attributePoints() + " points ready to spend");
        drawAttributes(graphics);

        drawSectionTitle(graphics, dashboardLayout.spellHeaderY(), "SPELLBOOK",
                unlockedSpellCount() + " of " + Spell.values().length
                        + " unlocked  |  click a key slot, then press the key to cast it with");
        drawSpells(graphics);

        drawSectionTitle(graphics, dashboardLayout.statsHeaderY(), "DERIVED POWER", "Server-calculated character effects");
        drawStats(graphics);

        drawSectionTitle(graphics, dashboardLayout.countersHeaderY(), "ADVENTURE RECORD",
                ClientRpgData.inCombat() ? "Combat state active" : "Out of combat");
        drawCounters(graphics);
    }

    /**
     * The two bars use progress(), which returns 0 when the maximum is not positive; drawBar
     * clamps any value over 1 to a full bar.
     */
    private void drawOverview(class_332 graphics) {
        int y = screenY(dashboardLayout.overviewY());
        RpgScreenWidgets.drawPanel(graphics, contentX, y, contentWidth, OVERVIEW_H);

        String level = "Level " + ClientRpgData.level();
        graphics.method_51433(this.field_22793, level, contentX + 13, y + 11, GOLD, true);
        String totalXp = formatWhole(ClientRpgData.characterXp()) + " total XP";
        // Right-aligned 13 px from the content's right edge by subtracting the measured text
        // width.
        graphics.method_51433(this.field_22793, totalXp, contentX + contentWidth - 13 - this.field_22793.method_1727(totalXp), y + 11, MUTED, false);

        String xpText = formatWhole(ClientRpgData.xpIntoLevel()) + " / "
                + formatWhole(ClientRpgData.xpForNextLevel()) + " XP";
        drawBar(graphics, contentX + 13, y + 29, contentWidth - 26, 14,
                progress(ClientRpgData.xpIntoLevel(), ClientRpgData.xpForNextLevel()), XP_FILL, xpText);

        String manaText = "Mana  " + formatOne(ClientRpgData.mana()) + " / " + formatOne(ClientRpgData.maxMana());
        drawBar(graphics, contentX + 13, y + 52, contentWidth - 26, 14,
                progress(ClientRpgData.mana(), ClientRpgData.maxMana()), MANA_FILL, manaText);
    }

    /**
     * Uses the same columnX and rowY as addClassButtons, so each Choose button lands in the
     * bottom-right corner of its card.
     */
    private void drawClasses(class_332 graphics) {
        int columns = dashboardLayout.primaryColumns();
        int cardWidth = cardWidth(columns);
        RpgClass selected = ClientRpgData.rpgClass();

        for (int index = 0; index < RpgClass.values().length; index++) {
            RpgClass rpgClass = RpgClass.values()[index];
            int x = contentX + columnX(index, columns, cardWidth);
            int y = screenY(rowY(dashboardLayout.classesY(), index, columns, CLASS_CARD_H));
            RpgScreenWidgets.drawPanel(graphics, x, y, cardWidth, CLASS_CARD_H);

            int titleColor = selected == rpgClass ? GREEN : GOLD;
            graphics.method_51433(this.field_22793, rpgClass.displayName(), x + 11, y + 10, titleColor, true);
            // The state text mirrors the button rules: CURRENT for the chosen class, AVAILABLE for
            // all when none is chosen, LOCKED otherwise.
            String state = selected == rpgClass ? "CURRENT" : selected == null ? "AVAILABLE" : "LOCKED";
            int stateColor = selected == rpgClass ? GREEN : selected == null ? PALE_GOLD : MUTED;
            drawRight(graphics, state, x + cardWidth - 11, y + 10, stateColor);
            drawWrapped(graphics, rpgClass.description(), x + 11, y + 26, cardWidth - 22, 2, MUTED);
            graphics.method_51433(this.field_22793, "Bonuses: " + classBonuses(rpgClass), x + 11, y + CLASS_CARD_H - 25, CREAM, false);
        }
    }

    private void drawAttributes(class_332 graphics) {
        int columns = dashboardLayout.primaryColumns();
        int cardWidth = cardWidth(columns);
        RpgClass selected = ClientRpgData.rpgClass();

        for (int index = 0; index < AttributeType.values().length; index++) {
            AttributeType type = AttributeType.values()[index];
            int x = contentX + columnX(index, columns, cardWidth);
            int y = screenY(rowY(dashboardLayout.attributesY(), index, columns, ATTRIBUTE_CARD_H));
            RpgScreenWidgets.drawPanel(graphics, x, y, cardWidth, ATTRIBUTE_CARD_H);

            graphics.method_51433(this.field_22793, type.displayName(), x + 11, y + 10, GOLD, true);
            String values = "Allocated " + ClientRpgData.allocated(type) + "  |  Effective "
                    + ClientRpgData.effective(type);
            drawRight(graphics, values, x + cardWidth - 11, y + 10, CREAM);
            drawWrapped(graphics, type.description(), x + 11, y + 29, cardWidth - 22, 2, MUTED);

            // With no class chosen, the bonus is treated as 0 and the line reads "No class bonus".
            int classBonus = selected == null ? 0 : selected.bonus(type);
            String bonus = classBonus > 0 ? "Class bonus +" + classBonus : "No class bonus";
            graphics.method_51433(this.field_22793, bonus, x + 11, y + ATTRIBUTE_CARD_H - 25, classBonus > 0 ? GREEN : MUTED, false);
        }

        int respecY = screenY(dashboardLayout.respecY());
        String note = ClientRpgData.allocatedTotal() == 0
                ? "Allocate points above to shape your build."
                : "Refunds all " + ClientRpgData.allocatedTotal() + " allocated points.";
        // The note starts 10 px right of the respec button and is drawn only when more than 60 px
        // remain. At contentWidth 464 there are 244 px; at 250 only 30 px remain, so the note is
        // skipped.
        int noteX = contentX + Math.min(210, contentWidth) + 10;
        int availableWidth = contentWidth - (noteX - contentX);
        if (availableWidth > 60) {
            graphics.method_51433(this.field_22793, trim(note, availableWidth), noteX, respecY + 8, MUTED, false);
        }
    }

    private void drawSpells(class_332 graphics) {
        int columns = dashboardLayout.primaryColumns();
        int cardWidth = cardWidth(columns);

        for (int index = 0; index < Spell.values().length; index++) {
            Spell spell = Spell.values()[index];
            int x = contentX + columnX(index, columns, cardWidth);
            int y = screenY(rowY(dashboardLayout.spellsY(), index, columns, SPELL_CARD_H));
            boolean unlocked = ClientRpgData.isUnlocked(spell);
            int cooldown = ClientRpgData.cooldown(spell);

            RpgScreenWidgets.drawPanel(graphics, x, y, cardWidth, SPELL_CARD_H);
            graphics.method_51433(this.field_22793, spell.displayName(), x + 11, y + 10, unlocked ? GOLD : MUTED, true);

            String requirement = spell.requiredClass() == null
                    ? "Universal | Level " + spell.requiredLevel()
                    : spell.requiredClass().displayName() + " | Level " + spell.requiredLevel();
            drawRight(graphics, requirement, x + cardWidth - 11, y + 10, unlocked ? CREAM : RED);

            drawWrapped(graphics, spell.description(), x + 11, y + 28, cardWidth - 22, 2, MUTED);
            String details = spell.manaCost() + " mana  |  " + formatTicks(spell.cooldownTicks()) + " base cooldown";
            if (spell.range() > 0.0) {
                details += "  |  " + formatOne(spell.range()) + "m";
            }
            // The details line stops short of the key and cast buttons, by KEY_BUTTON_RIGHT plus
            // 24 px, with a 30 px floor. A 426 px card leaves 244 px.
            int costWidth = cardWidth - KEY_BUTTON_RIGHT - 24;
            graphics.method_51433(this.field_22793, trim(details, Math.max(30, costWidth)), x + 11, y + SPELL_CARD_H - 25,
                    unlocked ? BLUE : MUTED, false);

            // The status line sits 14 px above the details line. A running cooldown takes priority
            // over the not-unlocked message on the left side.
            int statusY = y + SPELL_CARD_H - 39;
            if (cooldown > 0) {
                String ready = "Ready in " + formatTicks(cooldown);
                graphics.method_51433(this.field_22793, ready, x + 11, statusY, ORANGE, false);
            } else if (!unlocked) {
                graphics.method_51433(this.field_22793, "Not yet unlocked", x + 11, statusY, RED, false);
            }

            drawKeybindStatus(graphics, spell, x, statusY, cardWidth);
        }
    }

    /**
     * While this spell is capturing, a gold instruction hint is shown; otherwise its red conflict
     * text, if any. An empty status draws nothing. The text is right-aligned and trimmed to the
     * card width minus 130 (at least 30), so it shares the line with the left-side status.
     */
    private void drawKeybindStatus(class_332 graphics, Spell spell, int x, int y, int cardWidth) {
        String status;
        int color;
        if (spell == listeningSpell) {
            status = "Press a key  |  Esc cancels  |  Del clears";
            color = GOLD;
        } else {
            status = conflictLabels.getOrDefault(spell, "");
            color = RED;
        }
        if (!status.isEmpty()) {
            drawRight(graphics, trim(status, Math.max(30, cardWidth - 130)), x + cardWidth - 11, y, color);
        }
    }

    /**
     * Each cell's width is the panel width minus 24 px of padding and the gaps between columns,
     * divided evenly. At contentWidth 860 with 3 columns: (860 - 24 - 16) / 3 = 273. Every row
     * after the first gets a one-pixel divider 5 px above it.
     */
    private void drawStats(class_332 graphics) {
        int y = screenY(dashboardLayout.statsY());
        int panelHeight = dashboardLayout.statsHeight();
        RpgScreenWidgets.drawPanel(graphics, contentX, y, contentWidth, panelHeight);

        int columns = dashboardLayout.metricColumns();
        int cellWidth = (contentWidth - 24 - (columns - 1) * GAP) / columns;
        for (int index = 0; index < METRICS.size(); index++) {
            Metric metric = METRICS.get(index);
            int column = index % columns;
            int row = index / columns;
            int x = contentX + 12 + column * (cellWidth + GAP);
            int cellY = y + 12 + row * 25;
            if (row > 0) {
                graphics.method_25294(x, cellY - 5, x + cellWidth, cellY - 4, DIVIDER);
            }
            // The label is trimmed to leave 50 px for the right-aligned value in the same cell.
            graphics.method_51433(this.field_22793, trim(metric.label(), cellWidth - 50), x, cellY, MUTED, false);
            drawRight(graphics, formatMetric(metric), x + cellWidth, cellY, CREAM);
        }
    }

    private void drawCounters(class_332 graphics) {
        int y = screenY(dashboardLayout.countersY());
        int panelHeight = dashboardLayout.countersHeight();
        RpgScreenWidgets.drawPanel(graphics, contentX, y, contentWidth, panelHeight);

        int columns = dashboardLayout.counterColumns();
        int cellWidth = (contentWidth - 24 - (columns - 1) * GAP) / columns;
        for (int index = 0; index < COUNTERS.size(); index++) {
            Counter counter = COUNTERS.get(index);
            int column = index % columns;
            int row = index / columns;
            int x = contentX + 12 + column * (cellWidth + GAP);
            int cellY = y + 12 + row * 22;
            graphics.method_51433(this.field_22793, counter.label(), x, cellY, MUTED, false);
            // Tick counters are capped at Integer.MAX_VALUE before the int cast, so a huge long
            // cannot wrap to a negative value.
            long value = ClientRpgData.counter(counter.key());
            String display = counter.ticks()
                    ? formatTicks((int) Math.min(Integer.MAX_VALUE, value))
                    : formatWhole(value);
            drawRight(graphics, display, x + cellWidth, cellY, CREAM);
        }

        // The combat-state line sits 21 px above the panel bottom, inside the 42 px that
        // DashboardLayout reserved beyond the counter rows.
        int stateY = y + panelHeight - 21;
        graphics.method_25294(contentX + 12, stateY - 5, contentX + contentWidth - 12, stateY - 4, DIVIDER);
        graphics.method_51433(this.field_22793, "Combat State", contentX + 12, stateY, MUTED, false);
        drawRight(graphics, ClientRpgData.inCombat() ? "IN COMBAT" : "SAFE",
                contentX + contentWidth - 12, stateY, ClientRpgData.inCombat() ? ORANGE : GREEN);
    }

    /**
     * The subtitle is right-aligned and trimmed to the width left after the title plus 20 px; if
     * nothing is left, an empty string is drawn.
     */
    private void drawSectionTitle(class_332 graphics, int contentY, String title, String subtitle) {
        int y = screenY(contentY);
        graphics.method_51433(this.field_22793, title, contentX + 2, y + 2, GOLD, true);
        int titleWidth = this.field_22793.method_1727(title);
        String trimmed = trim(subtitle, Math.max(0, contentWidth - titleWidth - 20));
        drawRight(graphics, trimmed, contentX + contentWidth - 2, y + 2, MUTED);
    }

    /**
     * Draws an edge-coloured rectangle with a background inset by 1 px, then a fill scaled to the
     * clamped progress. A 438 px bar has 436 px inside, so progress 0.25 fills 109 px. Zero
     * progress draws no fill.
     */
    private void drawBar(class_332 graphics, int x, int y, int width, int height, double progress,
            int fillColor, String label) {
        graphics.method_25294(x, y, x + width, y + height, BAR_EDGE);
        graphics.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, BAR_BG);
        int innerWidth = Math.max(0, width - 2);
        int filled = (int) Math.round(innerWidth * Math.max(0.0, Math.min(1.0, progress)));
        if (filled > 0) {
            graphics.method_25294(x + 1, y + 1, x + 1 + filled, y + height - 1, fillColor);
        }
        graphics.method_25300(this.field_22793, label, x + width / 2, y + 3, CREAM);
    }

    /**
     * The scroll bar is drawn only when the content is taller than the view. The thumb size is
     * proportional, with an 18 px minimum, and long arithmetic avoids int overflow. View 300 and
     * content 1200 give thumb 75, maxScroll 900 and travel 225; a scroll of 450 places the thumb
     * at VIEW_TOP + 112.
     */
    private void drawScrollBar(class_332 graphics) {
        if (dashboardLayout == null) {
            return;
        }
        int viewHeight = Math.max(1, viewBottom() - VIEW_TOP);
        if (dashboardLayout.contentHeight() <= viewHeight) {
            return;
        }

        int trackX = Math.min(this.field_22789 - 11, contentX + contentWidth + 7);
        graphics.method_25294(trackX, VIEW_TOP, trackX + 2, viewBottom(), -2142816987);
        int thumbHeight = Math.max(18, (int) ((long) viewHeight * viewHeight / dashboardLayout.contentHeight()));
        int maxScroll = dashboardLayout.contentHeight() - viewHeight;
        int travel = viewHeight - thumbHeight;
        int thumbY = VIEW_TOP + (maxScroll <= 0 ? 0 : (int) ((long) travel * scrollOffset / maxScroll));
        graphics.method_25294(trackX - 1, thumbY, trackX + 3, thumbY + thumbHeight, BAR_EDGE);
    }

    /**
     * Shows at most maxLines lines, 11 px apart. When the text wraps to more lines than that, the
     * last shown line gets "..." appended and is trimmed back to maxWidth.
     */
    private void drawWrapped(class_332 graphics, String text, int x, int y, int maxWidth, int maxLines, int color) {
        List<String> lines = wrap(text, maxWidth);
        int shown = Math.min(maxLines, lines.size());
        for (int index = 0; index < shown; index++) {
            String line = lines.get(index);
            if (index == maxLines - 1 && lines.size() > maxLines) {
                line = trim(line + "...", maxWidth);
            }
            graphics.method_51433(this.field_22793, line, x, y + index * 11, color, false);
        }
    }

    /**
     * Greedy word wrap by measured pixel width. A word is moved to a new line only when the
     * current line is not empty, so a single word wider than maxWidth stays whole on its own line.
     * Blank text or a non-positive width yields one empty line.
     */
    private List<String> wrap(String text, int maxWidth) {
        if (maxWidth <= 0 || text.isBlank()) {
            return List.of("");
        }
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && this.field_22793.method_1727(candidate) > maxWidth) {
                lines.add(line.toString());
                line.setLength(0);
                line.append(word);
            } else {
                if (!line.isEmpty()) {
                    line.append(' ');
                }
                line.append(word);
            }
        }
        if (!line.isEmpty()) {
            lines.add(line.toString());
        }
        return lines.isEmpty() ? List.of("") : lines;
    }

    /**
     * Text that fits is returned as is. Otherwise it is cut to the prefix that method_27523 gives
     * for the width minus the width of "...", and "..." is appended. A non-positive width returns
     * an empty string.
     */
    private String trim(String text, int maxWidth) {
        if (maxWidth <= 0) {
            return "";
        }
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        int ellipsisWidth = this.field_22793.method_1727("...");
        return this.field_22793.method_27523(text, Math.max(0, maxWidth - ellipsisWidth)) + "...";
    }

    private void drawRight(class_332 graphics, String text, int rightX, int y, int color) {
        graphics.method_51433(this.field_22793, text, rightX - this.field_22793.method_1727(text), y, color, false);
    }

    /**
     * Splits the content width into equal columns minus the gaps between them: 860 px in 2 columns
     * gives 426.
     */
    private int cardWidth(int columns) {
        return (contentWidth - GAP * (columns - 1)) / columns;
    }

    /**
     * Returns an offset from contentX; callers add contentX themselves when drawing.
     */
    private int columnX(int index, int columns, int cardWidth) {
        return (index % columns) * (cardWidth + GAP);
    }

    private static int rowY(int startY, int index, int columns, int cardHeight) {
        return startY + (index / columns) * (cardHeight + GAP);
    }

    /**
     * Converts content space to screen space. Content y 100 with scrollOffset 40 lands on screen
     * row 110.
     */
    private int screenY(int contentY) {
        return VIEW_TOP + contentY - scrollOffset;
    }

    /**
     * Kept at least one pixel below VIEW_TOP, so view heights computed from it are never zero or
     * negative.
     */
    private int viewBottom() {
        return Math.max(VIEW_TOP + 1, this.field_22790 - VIEW_BOTTOM_MARGIN);
    }

    /**
     * Returns 0 before any layout exists. The maximum offset is the content height minus the view
     * height, never below 0.
     */
    private int clampScroll(int requested) {
        if (dashboardLayout == null) {
            return 0;
        }
        int viewHeight = Math.max(1, viewBottom() - VIEW_TOP);
        int max = Math.max(0, dashboardLayout.contentHeight() - viewHeight);
        return Math.max(0, Math.min(requested, max));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A positive verticalAmount lowers the offset, scrolling toward the top, at 34 px per
        // unit; the product is truncated, so 0.5 moves 17 px. Buttons are repositioned at once and
        // the event is always consumed.
        scrollOffset = clampScroll(scrollOffset - (int) (verticalAmount * SCROLL_STEP));
        positionButtons();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // super.method_25404 runs only when handleKeyPressed did not consume the key.
        return handleKeyPressed(event.comp_4795(), event.comp_4796()) || super.method_25404(event);
    }

    /**
     * Capture rules while rebinding: Escape cancels, Delete or
     * Backspace clears, every other key is bound.
     */
    private boolean handleKeyPressed(int keyCode, int scanCode) {
        // While capturing, every key returns true, so super.method_25404 is skipped for all of
        // them, including Escape.
        if (listeningSpell != null) {
            Spell spell = listeningSpell;
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                stopListening();
            } else if (keyCode == GLFW.GLFW_KEY_DELETE || keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                SpellKeybinds.clear(spell);
                stopListening();
            } else {
                SpellKeybinds.bind(spell, InputCompat.key(keyCode, scanCode));
                stopListening();
            }
            return true;
        }
        // The C key closes the screen.
        if (keyCode == GLFW.GLFW_KEY_C) {
            method_25419();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        return handleMouseClicked(event.method_74245()) || super.method_25402(event, doubleClick);
    }

    /**
     * While capturing, a mouse button other than left or right is bound;
     * any click ends the capture.
     */
    private boolean handleMouseClicked(int button) {
        // Returning true while capturing skips super.method_25402, so the click that ends a
        // capture does not also press whatever button is under the cursor.
        if (listeningSpell == null) {
            return false;
        }
        Spell spell = listeningSpell;
        // Buttons 0 and 1 only cancel the capture; any higher button index is bound.
        if (button > 1) {
            SpellKeybinds.bind(spell, class_3675.class_307.field_1672.method_1447(button));
        }
        stopListening();
        return true;
    }

    private int unlockedSpellCount() {
        int count = 0;
        for (Spell spell : Spell.values()) {
            if (ClientRpgData.isUnlocked(spell)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lists only the positive bonuses, in AttributeType order, as short names, for example "STR
     * +2, INT +1". A class with no positive bonus yields an empty string.
     */
    private static String classBonuses(RpgClass rpgClass) {
        List<String> bonuses = new ArrayList<>();
        for (AttributeType type : AttributeType.values()) {
            int value = rpgClass.bonus(type);
            if (value > 0) {
                bonuses.add(shortName(type) + " +" + value);
            }
        }
        return String.join(", ", bonuses);
    }

    /**
     * An exhaustive switch over the six attribute constants; each maps to a three-letter label.
     */
    private static String shortName(AttributeType type) {
        return switch (type) {
            case STRENGTH -> "STR";
            case DEXTERITY -> "DEX";
            case INTELLIGENCE -> "INT";
            case VITALITY -> "VIT";
            case WISDOM -> "WIS";
            case LUCK -> "LCK";
        };
    }

    /**
     * A non-positive maximum gives 0. The ratio is not clamped here, so a value above the maximum
     * returns more than 1.
     */
    private static double progress(double value, double maximum) {
        return maximum <= 0.0 ? 0.0 : value / maximum;
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator. A PERCENT value of 0.125 shows "12.5%", a
     * MULTIPLIER of 1.2 shows "x1.20", and a PER_SECOND of 0.5 shows "0.50/s".
     */
    private static String formatMetric(Metric metric) {
        double value = ClientRpgData.stat(metric.key());
        return switch (metric.style()) {
            case PERCENT -> String.format(Locale.ROOT, "%.1f%%", value * 100.0);
            case MULTIPLIER -> String.format(Locale.ROOT, "x%.2f", value);
            case PER_SECOND -> String.format(Locale.ROOT, "%.2f/s", value);
        };
    }

    /**
     * Uses 20 ticks per second, with negatives treated as 0. At 10 s and above there are no
     * decimals: 250 ticks is 12.5 s, shown as "13s" because Formatter rounds half up. Below 10 s
     * one decimal is kept: 30 ticks shows "1.5s".
     */
    private static String formatTicks(int ticks) {
        double seconds = Math.max(0, ticks) / 20.0;
        return seconds >= 10.0
                ? String.format(Locale.ROOT, "%.0fs", seconds)
                : String.format(Locale.ROOT, "%.1fs", seconds);
    }

    private static String formatOne(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Groups thousands with commas under Locale.ROOT: 1234567 becomes "1,234,567".
     */
    private static String formatWhole(long value) {
        return String.format(Locale.ROOT, "%,d", value);
    }
}
