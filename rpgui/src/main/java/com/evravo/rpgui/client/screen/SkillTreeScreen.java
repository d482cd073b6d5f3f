/*
 * Draws the skill tree as a discipline rail on the left, the selected discipline's branch grid in
 * a scrolled, clipped panel on the right, and a footer hint line. Each render clears and refills
 * `placed` with node rectangles and stores `gridTop`/`gridBottom`, so the click handler hit-tests
 * the same rectangles the last frame drew. Clicking a tab switches discipline and resets scroll
 * and the pending node. A first click on an affordable node makes it pending and a second sends a
 * rank-up payload; any other click clears it. Node and discipline state are read from
 * `ClientSkillTreeData` and `ClientProgressData`, and changes are only requested from the server
 * through payloads.
 */
package com.evravo.rpgui.client.screen;

import com.evravo.rpgui.client.progress.ClientProgressData;
import com.evravo.rpgui.client.progress.ClientSkillTreeData;
import com.evravo.rpgui.network.SkillTreeRankUpPayload;
import com.evravo.rpgui.network.SkillTreeRespecPayload;
import com.evravo.rpgui.progress.SkillType;
import com.evravo.rpgui.skilltree.NodeEffect;
import com.evravo.rpgui.skilltree.SkillCategory;
import com.evravo.rpgui.skilltree.SkillTreeBranch;
import com.evravo.rpgui.skilltree.SkillTreeNode;
import com.evravo.rpgui.skilltree.SkillTreeRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The discipline grid: disciplines down a rail, the selected discipline's branches across and
 * their tiers down.
 *
 * <p>Clicking an available node selects it; clicking it again asks the server to learn it.
 * Each node's tooltip lists its effects as mechanical text, so the grid doubles as a build
 * reference. Only one discipline is open at a time.
 */
public class SkillTreeScreen extends class_437 {

    // Palette.
    private static final int BACKDROP_TOP = 0xE0100806;
    /**
     * The pair is handed to `drawScreenBackdrop` as the fade's top and bottom colours.
     */
    private static final int BACKDROP_BOTTOM = 0xF01A0E08;
    private static final int GOLD = 0xFFFFD75A;
    private static final int GOLD_DIM = 0xFF8C6D2F;
    private static final int CREAM = 0xFFF5E6C8;
    private static final int MUTED = 0xFF8A7B62;
    private static final int GREEN = 0xFF7BD77B;
    private static final int RED = 0xFFE06A6A;
    private static final int LINE_DIM = 0xFF4A3B22;
    private static final int LINE_LIVE = 0xFFB8912F;
    /**
     * `drawNode` also reuses this colour's RGB with a weaker 0x66 alpha for unaffordable nodes, so
     * they read lighter than locked ones.
     */
    private static final int SHADE_LOCKED = 0xB0140C06;
    private static final int TAB_SELECTED = 0x33FFD75A;
    private static final int HOVER = 0x33FFFFFF;

    // Node look.
    private static final class_2960 SLOT = class_2960.method_60655("evravo", "textures/gui/widgets/slot.png");
    /** Node size in pixels; the 18px slot texture is stretched to fit. */
    private static final int NODE = 24;

    /**
     * The tier label sits this far below a node; the link-line start in `drawDiscipline` adds the
     * same gap so links begin below the label, not through it.
     */
    private static final int TIER_LABEL_GAP = 2;

    // Geometry.
    private static final int ROW_H = 42; // vertical distance between tiers
    /**
     * Branch names are drawn at the grid origin, and tier one starts this far below them.
     */
    private static final int BRANCH_HEADER_H = 16; // room above tier one for the branch name
    private static final int RAIL_X = 20;
    private static final int RAIL_W = 108;
    /**
     * One rail row per discipline; `tabAt` divides by the same pitch, so drawing and hit-testing
     * line up.
     */
    private static final int TAB_H = 26;
    private static final int CONTENT_GAP = 14;
    private static final int CONTENT_TOP = 52;
    private static final int FOOTER_H = 34;
    /**
     * Pixels scrolled per wheel notch.
     */
    private static final int SCROLL_STEP = 18;

    /**
     * Holds one stack per item, built the first time `icon` asks, so rendering does not allocate a
     * new stack for each icon every frame.
     */
    private final Map<class_1792, class_1799> iconCache = new HashMap<>();
    /**
     * Rebuilt every render; before the first render, or after a frame that drew no grid, clicks
     * find no nodes here.
     */
    private final List<PlacedNode> placed = new ArrayList<>();

    /**
     * Changed only by clicking a rail tab.
     */
    private SkillCategory selected = SkillCategory.MIGHT;
    /**
     * The wheel can push this out of range between frames; `drawDiscipline` clamps it with
     * `clampScroll` before using it.
     */
    private int scrollOffset;
    /**
     * Set by `drawDiscipline` only when an unlocked discipline with branches is drawn;
     * `clampScroll` and `drawScrollbar` read it.
     */
    private int contentHeight;

    /** The clipped region, recomputed every frame but needed by the click handler. */
    private int gridTop;

    /**
     * Paired with `gridTop`; both are assigned only in `drawDiscipline` once the discipline is
     * unlocked.
     */
    private int gridBottom;

    /** First click on a node shows its cost; the second spends the points. */
    @Nullable private SkillTreeNode pending;

    /**
     * Recreated each time the init method runs, so its position follows the current screen size.
     */
    private RpgButtonWidget respecButton;

    /** A drawn node and the rectangle it can be clicked within. */
    private record PlacedNode(SkillTreeNode node, int x, int y) {
        /**
         * Clips the node's vertical span to the grid; a node at y=70 with clipTop=82 only accepts
         * clicks from 82 up to 94.
         */
        boolean contains(double mx, double my, int clipTop, int clipBottom) {
            // Only the part of a node inside the clip region is clickable.
            return mx >= x
                    && mx < x + NODE
                    && my >= Math.max(y, clipTop)
                    && my < Math.min(y + NODE, clipBottom);
        }
    }

    /**
     * `stateOf` tests these top to bottom: owned, then prerequisite, then affordability.
     */
    private enum NodeState { OWNED, AVAILABLE, UNAFFORDABLE, LOCKED }

    public SkillTreeScreen() {
        super(class_2561.method_43470("Skill Tree"));
    }

    /**
     * The respec button sits 20px from the right edge, 88 wide, 4px into the footer; on a 427-wide
     * screen its x is 319.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        respecButton = new RpgButtonWidget(
                this.field_22789 - 88 - 20, this.field_22790 - FOOTER_H + 4, 88, 20,
                class_2561.method_43470("Respec"), null, this::sendRespec);
        this.method_37063(respecButton);
    }

    /**
     * Left empty, so nothing is painted here; the render method paints its own backdrop first.
     */
    public void method_25420(final class_332 graphics, final int mouseX, final int mouseY, final float partialTick) {
    }

    @Override
    public void method_25394(final class_332 graphics, final int mouseX, final int mouseY, final float partialTick) {
        // Backdrop first, then text, rail, grid and footer, then widgets and finally tooltips,
        // each layer drawn over the previous one.
        RpgScreenWidgets.drawScreenBackdrop(graphics, this.field_22789, this.field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);

        graphics.method_25300(this.field_22793, "Skill Tree", this.field_22789 / 2, 18, GOLD);

        // Without tree data only the message and widgets are drawn, and `placed` is left as it
        // was.
        if (!ClientSkillTreeData.hasData()) {
            graphics.method_25300(this.field_22793, "The skill tree is unavailable on this server", this.field_22789 / 2, this.field_22790 / 2, CREAM);
            super.method_25394(graphics, mouseX, mouseY, partialTick);
            return;
        }

        int points = ClientSkillTreeData.availablePoints();
        // Gold when there are points to spend, muted at zero.
        graphics.method_25300(this.field_22793, "Points available: " + points, this.field_22789 / 2, 30, points > 0 ? GOLD : MUTED);

        drawTabRail(graphics, mouseX, mouseY);
        // Cleared just before `drawDiscipline` refills it, so stale nodes from another discipline
        // or scroll offset can't be clicked.
        placed.clear();
        SkillTreeNode hovered = drawDiscipline(graphics, mouseX, mouseY);
        drawFooter(graphics);

        // Draws the added widgets, here the respec button, over the grid and footer.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // Tooltips last, so they draw over the already-rendered widgets.
        SkillCategory tab = tabAt(mouseX, mouseY);
        // A tab tooltip takes precedence over a node tooltip.
        if (tab != null) {
            graphics.method_51434(this.field_22793, tabTooltip(tab), mouseX, mouseY);
        } else if (hovered != null) {
            graphics.method_51434(this.field_22793, nodeTooltip(hovered), mouseX, mouseY);
        }
    }

    // -- discipline rail -------------------------------------------------------------------

    private void drawTabRail(class_332 graphics, int mouseX, int mouseY) {
        SkillCategory[] categories = SkillCategory.values();
        // Each tab takes `TAB_H` plus 12px of padding; with four disciplines that is 4*26+12=116,
        // and the panel adds 6px on every side.
        int railH = categories.length * TAB_H + 12;
        RpgScreenWidgets.drawPanel(graphics, RAIL_X - 6, CONTENT_TOP - 6, RAIL_W + 12, railH + 12);

        // First tab row starts at 56, the same origin `tabAt` subtracts.
        int y = CONTENT_TOP + 4;
        for (SkillCategory category : categories) {
            boolean unlocked = isUnlocked(category);
            boolean isSelected = category == selected;
            boolean over = mouseX >= RAIL_X
                    && mouseX < RAIL_X + RAIL_W
                    && mouseY >= y
                    && mouseY < y + TAB_H - 2;

            if (isSelected) {
                // The selected tab gets a tinted band plus a 2px strip in the discipline's accent
                // colour at its left edge.
                graphics.method_25294(RAIL_X - 2, y - 1, RAIL_X + RAIL_W + 2, y + TAB_H - 3, TAB_SELECTED);
                graphics.method_25294(RAIL_X - 2, y - 1, RAIL_X, y + TAB_H - 3, category.accent());
            } else if (over) {
                graphics.method_25294(RAIL_X - 2, y - 1, RAIL_X + RAIL_W + 2, y + TAB_H - 3, HOVER);
            }

            graphics.method_51427(icon(category.icon()), RAIL_X + 2, y + 2);
            // Darkens the 16px icon of a locked discipline.
            if (!unlocked) {
                graphics.method_25294(RAIL_X + 2, y + 2, RAIL_X + 18, y + 18, SHADE_LOCKED);
            }

            // Text starts 22px into the rail, so names are trimmed to the remaining 84px.
            int labelMax = RAIL_W - 24;
            String name = this.field_22793.method_27523(category.displayName(), labelMax);
            graphics.method_51433(
                    this.field_22793,
                    name,
                    RAIL_X + 22,
                    y + 2,
                    unlocked ? (isSelected ? GOLD : CREAM) : MUTED,
                    true);

            // An unlocked discipline reports the points spent in it; a locked one just says so.
            String progress = unlocked ? ClientSkillTreeData.spentPoints(category) + " pts spent" : "Locked";
            // The second line sits 10px below the name, inside the same tab row.
            graphics.method_51433(this.field_22793, progress, RAIL_X + 22, y + 12, unlocked ? MUTED : RED, false);

            y += TAB_H;
        }
    }

    @Nullable
    private SkillCategory tabAt(final double mouseX, final double mouseY) {
        // Only the rail's horizontal span counts; rows are found by division below.
        if (mouseX < RAIL_X || mouseX >= RAIL_X + RAIL_W) return null;

        SkillCategory[] categories = SkillCategory.values();
        // With mouseY=90, (90-56)/26 is about 1.3, so row 1; floor turns mouseY=50 into -1 instead
        // of truncating it to row 0, and the range check then returns null.
        int index = (int) Math.floor((mouseY - (CONTENT_TOP + 4)) / TAB_H);
        return index >= 0 && index < categories.length ? categories[index] : null;
    }

    // -- the selected discipline -----------------------------------------------------------

    /** Draws the selected discipline and returns the node under the cursor, if any. */
    @Nullable
    private SkillTreeNode drawDiscipline(class_332 graphics, int mouseX, int mouseY) {
        // left is 20+108+14=142, and the panel keeps 20px off the right edge.
        int left = RAIL_X + RAIL_W + CONTENT_GAP;
        int width = this.field_22789 - left - 20;
        int bottom = this.field_22790 - FOOTER_H;
        int viewHeight = bottom - CONTENT_TOP;
        // When the window is too small nothing is drawn or placed and no node is returned.
        if (width < 60 || viewHeight < 40) return null;

        RpgScreenWidgets.drawPanel(graphics, left - 6, CONTENT_TOP - 6, width + 12, viewHeight + 12);

        SkillCategory category = selected;
        graphics.method_51433(this.field_22793, category.displayName(), left, CONTENT_TOP, GOLD, true);
        graphics.method_25294(left, CONTENT_TOP + 10, left + width, CONTENT_TOP + 11, category.accent());

        // A sealed discipline shows its gate and places no nodes, so nothing in it is clickable.
        if (!isUnlocked(category)) {
            drawSealed(graphics, category, left, width, CONTENT_TOP, viewHeight);
            return null;
        }

        // The blurb is trimmed to one line of panel width.
        String blurb = this.field_22793.method_27523(category.blurb(), width);
        graphics.method_51433(this.field_22793, blurb, left, CONTENT_TOP + 15, MUTED, false);

        // The grid starts 30px below the title, under the blurb; these bounds are kept for the
        // click handler.
        int innerTop = CONTENT_TOP + 30;
        gridTop = innerTop;
        gridBottom = bottom;

        List<SkillTreeBranch> branches = SkillTreeRegistry.branches(category);
        if (branches.isEmpty()) return null;

        // Columns split the width evenly but never below 32px; 265px over three branches gives
        // 88px each, and wider grids are cut off by the clip.
        int colWidth = Math.max(32, width / branches.size());
        int deepest = 0;
        for (SkillTreeBranch b : branches) deepest = Math.max(deepest, b.tierCount());
        // Height runs to the deepest branch; five tiers give 16+5*42=226.
        contentHeight = BRANCH_HEADER_H + deepest * ROW_H;

        int viewH = bottom - innerTop;
        // The wheel's raw offset is clamped here, now that the view height is known.
        scrollOffset = clampScroll(viewH);

        // Clips drawing to the grid rectangle until the matching call below, so rows scrolled out
        // of view are cut off.
        graphics.method_44379(left, innerTop, left + width, bottom);

        int gridOriginY = innerTop - scrollOffset;
        // Vertical centre of the tier-one nodes: the branch header plus half a node below the
        // scrolled origin.
        int tierOneY = gridOriginY + BRANCH_HEADER_H + (NODE / 2);

        // The spine runs behind the nodes, so it goes down first.
        int firstCenterX = left + colWidth / 2;
        // The spine joins the first and last column centres at tier-one height; a single branch
        // has none.
        int lastCenterX = left + colWidth * (branches.size() - 1) + colWidth / 2;
        if (branches.size() > 1) {
            graphics.method_25294(firstCenterX, tierOneY, lastCenterX, tierOneY + 1, LINE_DIM);
        }

        SkillTreeNode hovered = null;

        for (int col = 0; col < branches.size(); col++) {
            SkillTreeBranch branch = branches.get(col);
            // Column 1 at width 88 centres at left+132, and the node's left edge is 12px left of
            // that.
            int centerX = left + col * colWidth + colWidth / 2;
            int colLeft = centerX - NODE / 2;

            String branchName = this.field_22793.method_27523(branch.name(), colWidth - 4);
            // Branch names scroll with the grid because they hang off `gridOriginY`.
            graphics.method_25300(this.field_22793, branchName, centerX, gridOriginY, CREAM);

            for (int tier = 1; tier <= branch.tierCount(); tier++) {
                SkillTreeNode node = branch.tier(tier);
                // Tier 3 sits at origin+16+2*42=100.
                int nodeY = gridOriginY + BRANCH_HEADER_H + (tier - 1) * ROW_H;

                NodeState state = stateOf(node);

                // Link to the node above — a live line once this step is taken.
                if (tier > 1) {
                    // Starts below the upper node's tier label; with nodeY=142 it starts at
                    // 142-42+24+2+9=135, a 7px link.
                    int upperBottom = nodeY - ROW_H + NODE + TIER_LABEL_GAP + 9;
                    graphics.method_25294(centerX, upperBottom, centerX + 1, nodeY,
                            state == NodeState.OWNED ? LINE_LIVE : LINE_DIM);
                }

                // Uses the same clipped rectangle as `PlacedNode.contains`, so what highlights is
                // what a click hits.
                boolean over = mouseX >= colLeft && mouseX < colLeft + NODE
                        && mouseY >= Math.max(nodeY, innerTop) && mouseY < Math.min(nodeY + NODE, bottom);

                drawNode(graphics, node, colLeft, nodeY, state, over);
                // Stored in draw order; the click handler acts on the first rectangle that
                // contains the cursor.
                placed.add(new PlacedNode(node, colLeft, nodeY));
                if (over) hovered = node;
            }
        }
        graphics.method_44380();

        // The scrollbar is drawn only when the grid overflows, along the panel's right edge and
        // outside the clip.
        if (contentHeight > viewH) drawScrollbar(graphics, left + width - 2, innerTop, viewH);

        return hovered;
    }

    /**
     * Shows the lock text and, for each gate the discipline has, current progress against it,
     * green once met.
     */
    private void drawSealed(class_332 graphics, SkillCategory category, int left, int width, int top, int height) {
        int centerX = left + width / 2;
        int centerY = top + height / 2;

        graphics.method_25300(this.field_22793, "Sealed", centerX, centerY - 22, RED);
        graphics.method_25300(this.field_22793, category.lockText(), centerX, centerY - 8, CREAM);

        SkillType gate = category.gateSkill();
        if (gate != null) {
            int level = ClientProgressData.level(gate);
            String progress = gate.displayName() + " " + level + " / " + category.gateLevel();
            graphics.method_25300(this.field_22793, progress, centerX, centerY + 6, level >= category.gateLevel() ? GREEN : MUTED);
        }

        if (category.gateSpentPoints() > 0) {
            // Compares points spent across all disciplines, unlike the rail, which shows this
            // discipline's own total.
            int spent = ClientSkillTreeData.spentPoints();
            String progress = "Points spent " + spent + " / " + category.gateSpentPoints();
            graphics.method_25300(this.field_22793, progress, centerX, centerY + 18, spent >= category.gateSpentPoints() ? GREEN : MUTED);
        }
    }

    private void drawNode(class_332 graphics, SkillTreeNode node, int x, int y, NodeState state, boolean hovered) {
        // The slot frame comes first, so the item and the rings draw over its edges.
        graphics.method_25302(class_10799.field_56883, SLOT, x, y, 0.0f, 0.0f, NODE, NODE, 18, 18, 18, 18);
        // Offset 4px centres the 16px item in the 24px node.
        graphics.method_51427(icon(node.icon()), x + 4, y + 4);

        switch (state) {
            case OWNED -> outline(graphics, x + 1, y + 1, NODE - 2, NODE - 2, GOLD);
            case AVAILABLE -> outline(graphics, x + 1, y + 1, NODE - 2, NODE - 2, pulse());
            // `&` binds tighter than `|`, so this is 0x66000000 | 0x140C06 = 0x66140C06.
            case UNAFFORDABLE -> graphics.method_25294(x + 2, y + 2, x + NODE - 2, y + NODE - 2, 0x66000000 | SHADE_LOCKED & 0xFFFFFF);
            case LOCKED -> graphics.method_25294(x + 2, y + 2, x + NODE - 2, y + NODE - 2, SHADE_LOCKED);
        }

        // The pending ring sits 1px outside the node, so it doesn't hide the state outline.
        if (node == pending) {
            outline(graphics, x - 1, y - 1, NODE + 2, NODE + 2, GREEN);
        }
        if (hovered) graphics.method_25294(x + 1, y + 1, x + NODE - 1, y + NODE - 1, HOVER);

        int labelColor = switch (state) {
            case OWNED -> GOLD;
            case AVAILABLE -> CREAM;
            case UNAFFORDABLE -> GOLD_DIM;
            case LOCKED -> MUTED;
        };
        // Roman tier label centred below the node.
        graphics.method_25300(this.field_22793, SkillTreeNode.roman(node.tier()), x + NODE / 2, y + NODE + TIER_LABEL_GAP, labelColor);
    }

    private void drawFooter(class_332 graphics) {
        String hint;
        int color;
        // The footer names the pending node and its cost; otherwise it shows spent against earned
        // totals.
        if (pending != null) {
            hint = "Click again to learn " + pending.displayName() + "  (" + pending.pointCost() + " pts)";
            color = GREEN;
        } else {
            hint = "Total spent: " + ClientSkillTreeData.spentPoints() + " of " + ClientSkillTreeData.earnedPoints() + " earned";
            color = MUTED;
        }
        graphics.method_51433(this.field_22793, hint, RAIL_X, this.field_22790 - FOOTER_H + 10, color, true);
    }

    private void drawScrollbar(class_332 graphics, int x, int top, int viewHeight) {
        graphics.method_25294(x, top, x + 2, top + viewHeight, 0xFF3A2E1A);
        // Thumb length is proportional to view over content, at least 12px; view 200 over content
        // 300 gives 133.
        int thumb = Math.max(12, viewHeight * viewHeight / contentHeight);
        int travel = contentHeight - viewHeight;
        // Offset 50 of 100 travel puts the thumb (200-133)*50/100=33px down.
        int thumbY = top + (travel <= 0 ? 0 : (viewHeight - thumb) * scrollOffset / travel);
        graphics.method_25294(x, thumbY, x + 2, thumbY + thumb, GOLD_DIM);
    }

    // -- state -----------------------------------------------------------------------------

    private boolean isUnlocked(final SkillCategory category) {
        // Passes the per-skill level lookup and the total points spent.
        return category.isUnlocked(ClientProgressData::level, ClientSkillTreeData.spentPoints());
    }

    private NodeState stateOf(SkillTreeNode node) {
        // An owned node is OWNED whatever its prerequisite or cost.
        if (ClientSkillTreeData.isUnlocked(node)) return NodeState.OWNED;

        if (node.prerequisite() != null) {
            SkillTreeNode prereq = SkillTreeRegistry.get(node.prerequisite());
            // A prerequisite id missing from the registry also counts as locked.
            if (prereq == null || !ClientSkillTreeData.isUnlocked(prereq)) return NodeState.LOCKED;
        }

        // Reachable nodes are split only by whether the available points cover the cost.
        return ClientSkillTreeData.availablePoints() >= node.pointCost() ? NodeState.AVAILABLE : NodeState.UNAFFORDABLE;
    }

    // -- tooltips --------------------------------------------------------------------------

    private List<class_2561> nodeTooltip(SkillTreeNode node) {
        // Lines: name, branch and discipline, description, effects, then a state line.
        NodeState state = stateOf(node);
        List<class_2561> lines = new ArrayList<>();

        lines.add(class_2561.method_43470(node.displayName()).method_27692(class_124.field_1065));
        lines.add(class_2561.method_43470(node.branchName() + " \u00b7 " + node.category().displayName())
                .method_27692(class_124.field_1063));
        lines.add(class_2561.method_43470(node.description()).method_27692(class_124.field_1068));

        // The mechanical read — the part that makes this a build reference.
        if (!node.effects().isEmpty()) {
            // An empty line separates the effect list from the description.
            lines.add(class_2561.method_43473());
            for (NodeEffect effect : node.effects()) {
                lines.add(class_2561.method_43470(effect.describe()).method_27692(class_124.field_1060));
            }
        }

        lines.add(class_2561.method_43473());
        switch (state) {
            case OWNED -> lines.add(class_2561.method_43470("Learned").method_27692(class_124.field_1060));
            case AVAILABLE -> lines.add(class_2561.method_43470("Cost: " + node.pointCost() + " points")
                    .method_27692(class_124.field_1054));
            case UNAFFORDABLE -> lines.add(class_2561.method_43470(
                            "Cost: " + node.pointCost() + " points \u2014 you have " + ClientSkillTreeData.availablePoints())
                    .method_27692(class_124.field_1061));
            case LOCKED -> {
                // Falls back to generic wording when the prerequisite can't be resolved.
                SkillTreeNode prereq = node.prerequisite() == null ? null : SkillTreeRegistry.get(node.prerequisite());
                lines.add(class_2561.method_43470("Requires " + (prereq == null ? "an earlier tier" : prereq.displayName()))
                        .method_27692(class_124.field_1061));
            }
        }
        return lines;
    }

    private List<class_2561> tabTooltip(SkillCategory category) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470(category.displayName()).method_27692(class_124.field_1065));
        lines.add(class_2561.method_43470(category.blurb()).method_27692(class_124.field_1080));
        lines.add(class_2561.method_43473());

        if (isUnlocked(category)) {
            int owned = ClientSkillTreeData.ownedNodes(category);
            int total = 0;
            // The total is every tier across the discipline's branches.
            for (SkillTreeBranch b : SkillTreeRegistry.branches(category)) {
                total += b.tierCount();
            }
            lines.add(class_2561.method_43470(owned + " of " + total + " skills learned").method_27692(class_124.field_1060));
        } else {
            lines.add(class_2561.method_43470(category.lockText()).method_27692(class_124.field_1061));
        }
        return lines;
    }

    // -- input -----------------------------------------------------------------------------

    @Override
    public boolean method_25402(final class_11909 event, final boolean consumed) {
        // Tabs are tested first; a tab click is consumed even when it is already selected.
        SkillCategory tab = tabAt(event.comp_4798(), event.comp_4799());
        if (tab != null) {
            if (tab != selected) {
                selected = tab;
                // The new discipline starts at the top, and a pending node from the old one is
                // dropped.
                scrollOffset = 0;
                pending = null;
            }
            return true;
        }

        for (PlacedNode pn : placed) {
            // Tests against the previous frame's clip bounds and rectangles.
            if (!pn.contains(event.comp_4798(), event.comp_4799(), gridTop, gridBottom)) continue;

            SkillTreeNode node = pn.node();
            NodeState state = stateOf(node);
            // Clicking a node that can't be learned only clears any pending selection.
            if (state == NodeState.OWNED || state == NodeState.LOCKED || state == NodeState.UNAFFORDABLE) {
                pending = null;
                return true;
            }

            if (pending == node) {
                // Sends a rank-up request built from the node's id; nothing here marks the node
                // owned.
                ClientPlayNetworking.send(new SkillTreeRankUpPayload(node.id().method_12832()));
                pending = null;
            } else {
                pending = node;
            }
            return true;
        }

        // A click on neither a tab nor a node clears the pending node, then reaches the widgets,
        // including respec.
        pending = null;
        return super.method_25402(event, consumed);
    }

    public boolean method_25401(
            final double mouseX,
            final double mouseY,
            final double horizontalAmount,
            final double verticalAmount) {
        // Scrolling up, a positive amount, lowers the offset; one notch moves 18px.
        scrollOffset -= (int) (verticalAmount * SCROLL_STEP);
        // Clamped lazily in draw, once the viewport height is known.
        return true;
    }

    @Override
    public boolean method_25404(final class_11908 event) {
        // K is handled here through `method_25419` and consumed.
        if (event.comp_4795() == GLFW.GLFW_KEY_K) {
            method_25419();
            return true;
        }
        return super.method_25404(event);
    }

    private void sendRespec() {
        // Cleared first, since a respec can change which nodes are affordable or owned.
        pending = null;
        ClientPlayNetworking.send(new SkillTreeRespecPayload());
    }

    /**
     * With content 226 and view 180 the range is 0 to 46, so 60 becomes 46; content shorter than
     * the view pins it at 0.
     */
    private int clampScroll(int viewHeight) {
        return Math.max(0, Math.min(scrollOffset, Math.max(0, contentHeight - viewHeight)));
    }

    // -- chrome ----------------------------------------------------------------------------

    /** A warm outline that breathes, so the available node is unmissable. */
    private static int pulse() {
        // One full sine cycle every 1400ms.
        double phase = (System.currentTimeMillis() % 1400L) / 1400.0 * Math.PI * 2.0;
        // Alpha swings 110±90, from 20 to 200.
        int alpha = (int) (0x6E + 0x5A * Math.sin(phase));
        return (alpha << 24) | 0xFFD75A;
    }

    /**
     * Four 1px bars inside the given rectangle, so the outline's outer size is exactly width by
     * height.
     */
    private static void outline(class_332 graphics, int x, int y, int width, int height, int color) {
        graphics.method_25294(x, y, x + width, y + 1, color);
        graphics.method_25294(x, y + height - 1, x + width, y + height, color);
        graphics.method_25294(x, y, x + 1, y + height, color);
        graphics.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    private class_1799 icon(class_1792 item) {
        // Builds the stack from the item once, then returns the cached one.
        return iconCache.computeIfAbsent(item, class_1799::new);
    }
}
