/*
 * Lists the client's known graces as a scrollable column of buttons; pressing one sends a
 * FastTravelPayload with that site's id and closes the screen. Buttons are built from
 * ClientGraceData in method_25426 and kept in entries. Each method_25394 call positions them
 * through layoutList, whose return value replaces scrollOffset, and draws the title, plus a hint
 * when there is no data or no site.
 */
package com.evravo.rpgui.client.screen;

import com.evravo.rpgui.client.grace.ClientGraceData;
import com.evravo.rpgui.compat.Net;
import com.evravo.rpgui.network.FastTravelPayload;
import com.evravo.rpgui.world.grace.GraceSite;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

/**
 * The map of discovered graces. Each grace is a button; clicking one asks the server to travel
 * there, and the server answers with the warp or its refusal.
 */
public class GraceMapScreen extends class_437 {
    private static final int BACKDROP_TOP = -535820282;
    private static final int BACKDROP_BOTTOM = -266727928;
    private static final int GOLD = -10406;
    private static final int CREAM = -661816;

    private static final int LIST_W = 260;
    private static final int LIST_TOP = 44;
    private static final int LIST_BOTTOM_MARGIN = 20;
    private static final int ENTRY_H = 36;
    private static final int ENTRY_GAP = 4;
    private static final int SCROLL_STEP = 24;

    private final List<RpgButtonWidget> entries = new ArrayList<>();
    private int scrollOffset;

    public GraceMapScreen() {
        super(class_2561.method_43470("Sites of Grace"));
    }

    @Override
    protected void method_25426() {
        // Cleared first so a repeated method_25426 does not keep the previous buttons in the list
        // that layoutList positions.
        entries.clear();
        GraceSite current = ClientGraceData.currentSite();
        // Centres the column: a screen 400 wide gives x = (400 - 260) / 2 = 70.
        int x = (field_22789 - LIST_W) / 2;
        for (GraceSite site : ClientGraceData.sites()) {
            // The grace being rested at is marked; travelling to it is still the server's call.
            String where = site == current ? where(site) + " · resting here" : where(site);
            RpgButtonWidget button = new RpgButtonWidget(x, LIST_TOP, LIST_W, ENTRY_H, class_2561.method_43470(site.name()), where, () -> {
                Net.sendToServer(FastTravelPayload.ID, new FastTravelPayload(site.id()));
                method_25419();
            });
            // method_37063 returns the widget it was given, so the same button is both registered
            // with the screen and kept in entries for layout.
            entries.add(method_37063(button));
        }
    }

    /** Position and distance from the player, e.g. "120, 64, -40 · 85m". */
    private String where(GraceSite site) {
        class_746 player = field_22787.field_1724;
        String pos = site.x() + ", " + site.y() + ", " + site.z();
        if (player == null) return pos;
        // Distance from the player's x and z, rounded to whole metres: 84.6 gives "85m".
        return pos + " · " + Math.round(site.horizontalDistanceTo(player.method_23317(), player.method_23321())) + "m";
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        RpgScreenWidgets.drawScreenBackdrop(context, field_22789, field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);
        context.method_25300(field_22793, "Sites of Grace", field_22789 / 2, 20, GOLD);
        if (!ClientGraceData.hasData()) {
            context.method_25300(field_22793, "Graces are unavailable on this server", field_22789 / 2, field_22790 / 2 - 4, CREAM);
        } else if (entries.isEmpty()) {
            context.method_25300(field_22793, "Rest at a lit campfire to find a grace", field_22789 / 2, field_22790 / 2 - 4, CREAM);
        }
        // Height available to the list: a screen 240 tall gives 240 - 44 - 20 = 176.
        scrollOffset = RpgScreenWidgets.layoutList(entries, LIST_TOP, field_22790 - LIST_TOP - LIST_BOTTOM_MARGIN, ENTRY_GAP, scrollOffset);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel up (a positive amount) lowers the offset; one notch of 1.0 moves 24 pixels, and
        // the cast truncates, so 0.5 gives 12 and 0.03 gives 0.
        scrollOffset -= (int) (verticalAmount * SCROLL_STEP);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // G, the key that opens the map, closes it too.
        if (input.comp_4795() == GLFW.GLFW_KEY_G) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
