// The stand-in game's client (part of the host, standing in for the Minecraft client): while the
// player is connected it keeps a client world and player that copy the server's each tick, fires
// the client's connection and tick events, takes the server's boss bars and item pickups, opens the
// death screen when the player dies, passes keys, clicks and scrolls to the key bindings or the open
// screen (Escape opens the pause menu, E the inventory), and draws frames (the camera follows the
// player; the HUD layers, then the open screen) on an image.
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1074;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1259;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_2561;
import net.minecraft.class_2775;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_364;
import net.minecraft.class_418;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class Client {
    static {
        // Frames are drawn with Java2D on an image: no window, no display.
        System.setProperty("java.awt.headless", "true");
    }

    /** The colour a frame shows where the world would be drawn. */
    public static final int WORLD = 0xFF5A7A9A;

    private final class_310 client = class_310.method_1551();
    private final Consumer<String> out;
    private class_634 handler;
    private class_3222 source;
    private boolean deathShown;
    private BufferedImage image;
    private List<String> text = List.of();
    private int mouseX = -1;
    private int mouseY = -1;

    /** host plays the lines the client asks of the game ("respawn", "leave"). */
    Client(Consumer<String> out, Consumer<String> host) {
        this.out = out;
        client.host = host;
    }

    public class_310 client() {
        return client;
    }

    /** Connects to the server's player: the open screen closes, a client world and player copy it, then the join event fires. */
    void join(class_3222 player) {
        client.method_1507(null);
        handler = new class_634();
        client.field_1687 = new class_638(player.method_73183() instanceof net.minecraft.class_3218 world ? world.method_8412() : 0L);
        follow(player);
        for (ClientPlayConnectionEvents.Join listener : ClientPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(handler, new PacketSender() {
            }, client);
        }
    }

    /** A new client player for the server's player (on joining and respawning). */
    void follow(class_3222 player) {
        source = player;
        client.field_1724 = new class_746(client.field_1687, player.getNameString());
        mirror();
        deathShown = false;
        if (client.field_1755 instanceof class_418) client.method_1507(null);
    }

    private void mirror() {
        client.field_1724.mirror(source);
        client.field_1687.mirror(source.method_73183(), client.field_1724, source);
    }

    /** One client tick: the copy of the server's state, then the end-of-tick event. */
    void tick() {
        if (source != null) mirror();
        if (source != null && !source.method_5805() && !deathShown) {
            deathShown = true;
            client.method_1507(new class_418(class_2561.method_43470(source.getNameString() + " died"), source.field_7495));
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
    }

    /** Disconnects: the disconnect event fires, the screen closes and the world and player are gone. */
    void leave() {
        if (source == null) return;
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
            listener.onPlayDisconnect(handler, client);
        }
        client.method_1507(null);
        client.field_1705.method_1740().method_1801();
        client.field_1724 = null;
        client.field_1687 = null;
        source = null;
    }

    /** A boss bar the server added or changed for the player, or removed (bar null). */
    void bossBar(UUID id, class_1259 bar) {
        if (source != null) client.field_1705.method_1740().update(id, bar);
    }

    /** An item was picked up, by the player or another: the connection gets the pickup packet, as the game's does. */
    void pickup(class_1542 item, class_1297 collector, int count) {
        if (source != null) handler.method_11150(new class_2775(item.method_5628(), collector.method_5628(), count));
    }

    void stop() {
        leave();
        for (ClientLifecycleEvents.ClientStopping listener : ClientLifecycleEvents.CLIENT_STOPPING.listeners()) listener.onClientStopping(client);
    }

    /** Draws a frame: a flat colour for the world (black without one), the HUD layers in order while in a world, then the open screen's background and itself. */
    public List<String> frame() {
        image = new BufferedImage(client.method_22683().width(), client.method_22683().height(), BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        client.field_1772.clearDrawn();
        context.method_25294(0, 0, image.getWidth(), image.getHeight(), client.field_1687 != null ? WORLD : 0xFF000000);
        if (client.field_1724 != null) client.field_1773.method_19418().method_19321(client.field_1687, client.field_1724, false, false, 1f);
        if (client.field_1687 != null) {
            for (HudElement element : HudElementRegistry.elements().values()) element.render(context, ignoreFreeze -> 1f);
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25420(context, mouseX, mouseY, 1f);
            screen.method_25394(context, mouseX, mouseY, 1f);
        }
        text = List.copyOf(client.field_1772.drawn());
        return text;
    }

    /** The last frame drawn, or null. */
    public BufferedImage image() {
        return image;
    }

    /** The strings drawn in the last frame, in order. */
    public List<String> text() {
        return text;
    }

    /** Plays a client verb; false when the line is not one. */
    boolean play(String[] a) {
        class_437 screen = client.field_1755;
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "key" -> press(key(rest(a, 1)));
            case "hold" -> {
                class_3675.class_306 key = key(rest(a, 1));
                client.method_22683().setKeyDown(key.getCode(), true);
                press(key);
            }
            case "release" -> client.method_22683().setKeyDown(key(rest(a, 1)).getCode(), false);
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                if (screen(screen)) screen.method_25402(new class_11909(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0), false);
            }
            case "scroll" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                if (screen(screen)) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(a[3]));
            }
            case "type" -> {
                if (!screen(screen)) return true;
                for (char c : rest(a, 1).toUpperCase(Locale.ROOT).toCharArray()) press(class_3675.class_307.field_1668.method_1447(c));
            }
            case "close" -> {
                if (screen(screen)) screen.method_25419();
            }
            case "screen" -> {
                out.accept("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\""));
                if (screen == null) return true;
                for (class_364 child : screen.method_25396()) {
                    if (child instanceof class_339 widget) {
                        out.accept("[widget] " + widget.method_25369().getString() + " at " + widget.method_46426() + " " + widget.method_46427()
                                + (widget.field_22764 ? "" : ", hidden") + (widget.field_22763 ? "" : ", inactive"));
                    }
                }
            }
            case "shot" -> {
                frame();
                if (a.length > 1) {
                    try {
                        ImageIO.write(image, "png", Path.of(a[1]).toFile());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    out.accept("[shot] " + a[1]);
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private boolean screen(class_437 screen) {
        if (screen == null) out.accept("[error] No screen is open");
        return screen != null;
    }

    /** A key pressed: the open screen gets it, else Escape pauses and E opens the inventory in a world, else every key binding bound to it counts a press. */
    private void press(class_3675.class_306 key) {
        if (client.field_1755 != null) {
            client.field_1755.method_25404(new class_11908(key.getCode(), 0, 0));
        } else if (client.field_1724 != null && key.getCode() == 256) {
            client.method_1507(new class_433());
        } else if (client.field_1724 != null && key.getCode() == 69) {
            client.method_1507(new class_490(client.field_1724));
        } else {
            class_304.onKeyPressed(key);
        }
    }

    /** A key binding's key (by translation key or name), or a key by its character or name. */
    private class_3675.class_306 key(String name) {
        for (class_304 binding : client.field_1690.field_1839) {
            if (binding.method_1431().equals(name) || class_1074.method_4662(binding.method_1431()).equalsIgnoreCase(name)) {
                if (binding.method_1415()) throw new IllegalArgumentException("The key binding " + name + " is not bound");
                return binding.boundKey();
            }
        }
        if (name.length() == 1) return class_3675.class_307.field_1668.method_1447(Character.toUpperCase(name.charAt(0)));
        class_3675.class_306 key = class_3675.method_15981("key.keyboard." + name.toLowerCase(Locale.ROOT).replace(' ', '.'));
        if (key.equals(class_3675.field_16237)) throw new IllegalArgumentException("Unknown key " + name);
        return key;
    }

    private static String rest(String[] a, int from) {
        if (a.length <= from) throw new IllegalArgumentException("Missing argument after " + a[from - 1]);
        return String.join(" ", List.of(a).subList(from, a.length));
    }

}
