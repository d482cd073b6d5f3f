// The stand-in game (part of the host, standing in for the Minecraft client with its integrated
// server): loads the mods, starts a server with one flat overworld saved in a folder, lets one
// player join, and plays the lines it reads: "/..." runs a command as the player, other lines are
// what a player does, each firing the event or calling the method the game would (see HELP).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public class Game {
    public static final String HELP = String.join("\n",
            "/<command>                     run a command as the player",
            "tick [n]                       let n ticks pass (default 1)",
            "spawn <type> [x y z]           spawn an entity (default: 3 blocks ahead); prints its id",
            "attack <entity>                attack an entity (id, @n for the nearest)",
            "break <x> <y> <z>              break a block with the held item",
            "set <x> <y> <z> <block> [k=v]  place a block state",
            "use block <x> <y> <z>          use a block with the main hand",
            "use item                       use the held item",
            "use entity <entity>            use an entity",
            "give <item> [count]            put items in the inventory",
            "select <slot>                  pick a hotbar slot (0-8)",
            "equip <slot> <item>            wear or hold an item (head chest legs feet mainhand offhand)",
            "walk|sprint <dx> <dz>          walk or sprint that far, a tick at a time",
            "tp <x> <y> <z>                 move the player there",
            "look <yaw> <pitch>             turn the player",
            "hurt <amount> [entity]         take damage, from the entity when named",
            "xp <points>                    gain vanilla experience",
            "die | respawn                  die, and come back",
            "leave | join [name]            disconnect, and connect again",
            "time <ticks> | weather <clear|thunder> | op <level>",
            "status                         where the player is and what it has",
            "key <key|binding>              press a key (a letter, space, escape... or a key binding's name",
            "                               or translation key): the open screen gets it, else escape pauses",
            "                               and e opens the inventory, else its bindings do at the next tick",
            "hold <key> | release <key>     keep a key down, and let it go",
            "click <x> <y> [button]         click the open screen (button 0 left, 1 right)",
            "scroll <x> <y> <amount>        scroll the open screen (positive is up)",
            "type <text>                    press each character's key in the open screen",
            "close | screen                 close the open screen; show it and its widgets",
            "shot [file.png]                draw a frame (HUD, then the open screen), saved when named",
            "quit                           save and stop");

    private static boolean modsLoaded;

    protected final Path worldFolder;
    protected final MinecraftServer server;
    protected final List<String> output = new ArrayList<>();
    /** Payloads the client side received, decoded from their bytes, in order. */
    protected final List<class_8710> received = new ArrayList<>();
    protected PrintStream echo;
    protected final Client client = new Client(this::print, this::line);
    protected class_3222 player;
    private int permissionLevel = 4;

    protected Game(Path worldFolder, PrintStream echo) {
        this.worldFolder = worldFolder;
        this.echo = echo;
        loadMods();
        // The setting standin.surfaceY gives a new world's ground height; a saved world keeps its own.
        this.server = new MinecraftServer(worldFolder, 12345L, Integer.getInteger("standin.surfaceY", class_1937.SURFACE_Y));
        server.start();
        server.setPickupListener((item, who, count) -> {
            print("[pickup] " + item.method_6983().method_7909());
            client.pickup(item, who, count);
        });
    }

    /** Runs every mod's entrypoints, once for the life of the game. */
    static synchronized void loadMods() {
        if (!modsLoaded) {
            modsLoaded = true;
            Loader.runEntrypoints(true);
        }
    }

    /** Starts the game on a world folder; what it prints also goes to echo when that is not null. */
    public static Game start(Path worldFolder, PrintStream echo) {
        return new Game(worldFolder, echo);
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3218 world() {
        return server.method_30002();
    }

    public class_3222 player() {
        return player;
    }

    /** The client side: its player, world and open screen, and the frames it draws. */
    public Client client() {
        return client;
    }

    /** Everything the game has printed so far. */
    public List<String> output() {
        return output;
    }

    public List<class_8710> received() {
        return received;
    }

    /** The last payload of the type the client received, or null. */
    public <T extends class_8710> T lastReceived(Class<T> type) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (type.isInstance(received.get(i))) return type.cast(received.get(i));
        }
        return null;
    }

    protected void print(String line) {
        output.add(line);
        if (echo != null) echo.println(line);
    }

    /** Plays one line and returns what it printed. */
    public List<String> line(String line) {
        int from = output.size();
        try {
            play(line.trim());
        } catch (RuntimeException e) {
            print("[error] " + e.getMessage());
        }
        server.runTasks();
        return new ArrayList<>(output.subList(from, output.size()));
    }

    /** Connects a player; the server fires its join events and loads the chunks around it. */
    public class_3222 join(String name) {
        class_3218 world = world();
        player = new class_3222(server, world, name);
        player.setPermissionLevel(permissionLevel);
        class_243 spawn = net.minecraft.class_243.method_24953(world.method_74854().method_74897());
        player.method_5808(spawn.field_1352, world.method_74854().method_74897().method_10264(), spawn.field_1350, 0, 0);
        connect(player);
        client.join(player);
        server.method_3760().method_14571().add(player);
        world.method_8649(player);
        // Only JOIN fires here; Fabric's INIT event, which the game fires before JOIN, never does.
        for (var listener : ServerPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(player.networkHandler, new PacketSender() {
            }, server);
        }
        world.loadChunksAround(player);
        server.runTasks();
        return player;
    }

    private void connect(class_3222 who) {
        who.setMessageSink((p, message) -> print((message.overlay() ? "[bar] " : "[chat] ") + message.text()));
        new class_3244(who, this::toClient, (id, bar) -> {
            if (who == player) client.bossBar(id, bar);
        });
        ClientPlayNetworking.connect((channel, bytes) -> ServerPlayNetworking.receive(player, channel, bytes));
    }

    /** A payload for the client: decoded from its bytes and handed to the client side's receiver. */
    protected void toClient(class_2960 channel, byte[] bytes) {
        received.add(Network.decode(true, channel, bytes));
        if (!ClientPlayNetworking.receive(channel, bytes)) print("[payload] " + channel);
    }

    /** Disconnects the player, firing the disconnect events. */
    public void leave() {
        if (player == null) return;
        for (var listener : ServerPlayConnectionEvents.DISCONNECT.listeners()) listener.onPlayDisconnect(player.networkHandler, server);
        server.method_3760().method_14571().remove(player);
        player.discard();
        ClientPlayNetworking.connect(null);
        player = null;
        client.leave();
    }

    /** Saves and stops the server. */
    public void stop() {
        leave();
        client.stop();
        server.stop();
    }

    /** Lets ticks pass: each a server tick, then a client tick. */
    public void tick(int ticks) {
        // Each tick runs the server tick and then the client tick on this one thread, unlike the
        // game, where the integrated server ticks on a thread of its own.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    protected void play(String line) {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            requirePlayer();
            server.getCommandManager().execute(class_2168.of(player), line.substring(1));
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "help" -> print(HELP);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "join" -> join(a.length > 1 ? a[1] : "Player");
            case "leave" -> leave();
            case "op" -> {
                permissionLevel = Integer.parseInt(a[1]);
                if (player != null) player.setPermissionLevel(permissionLevel);
            }
            case "time" -> world().setTimeOfDay(Long.parseLong(a[1]));
            case "weather" -> world().setThundering(a[1].equals("thunder"));
            default -> {
                if (!client.play(a)) playerAction(a);
            }
        }
    }

    private void playerAction(String[] a) {
        requirePlayer();
        class_3218 world = world();
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "spawn" -> spawn(a);
            case "attack" -> attack(entity(a[1]));
            case "break" -> breakBlock(pos(a, 1));
            case "set" -> world.method_8501(pos(a, 1), state(a, 4));
            case "use" -> use(a);
            case "give" -> {
                class_1799 stack = new class_1799(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                player.method_31548().method_7398(stack);
            }
            case "select" -> player.method_31548().setSelectedSlot(Integer.parseInt(a[1]));
            case "equip" -> player.method_5673(slot(a[1]), new class_1799(item(a[2])));
            case "walk", "sprint" -> move(a[0].equals("sprint"), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "tp" -> player.method_5808(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    player.method_36454(), player.method_36455());
            case "look" -> player.setRotation(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
            case "hurt" -> {
                class_1297 by = a.length > 2 ? entity(a[2]) : null;
                player.method_64397(world, by instanceof class_1309 mob ? world.method_48963().method_48812(mob)
                        : world.method_48963().method_48831(), Float.parseFloat(a[1]));
            }
            case "xp" -> player.addExperience(Integer.parseInt(a[1]));
            case "die" -> player.method_64397(world, world.method_48963().genericKill(), Float.MAX_VALUE);
            case "respawn" -> respawn();
            case "status" -> status();
            default -> print("[error] Unknown action '" + a[0] + "'; try help");
        }
    }

    private void requirePlayer() {
        if (player == null) throw new IllegalStateException("No player has joined; try join");
    }

    private void spawn(String[] a) {
        class_2960 id = class_2960.method_60654(a[1]);
        class_1299<?> type = class_7923.field_41177.method_17966(id).orElseThrow(() -> new IllegalArgumentException("Unknown entity type " + id));
        class_1297 entity = type.method_5883(world(), class_3730.field_16467);
        class_243 at = a.length >= 5 ? new class_243(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]))
                : player.method_73189().method_1019(player.method_5828(1).method_1021(3)).method_1031(0, 0, 0);
        entity.method_5808(at.field_1352, a.length >= 5 ? at.field_1351 : player.method_23318(), at.field_1350, 0, 0);
        world().method_8649(entity);
        server.runTasks();
        print("[spawned] " + entity.method_5628() + " " + entity.method_5477().getString());
    }

    private void attack(class_1297 target) {
        class_3218 world = world();
        for (AttackEntityCallback callback : AttackEntityCallback.EVENT.listeners()) {
            class_1269 result = callback.interact(player, world, class_1268.field_5808, target, new class_3966(target));
            if (result != class_1269.field_5811) {
                player.resetAttackCooldown();
                return;
            }
        }
        // Past the callbacks this applies only the attack attribute scaled by charge, with no
        // critical, sweep or enchantment bonus as in the game. For example, an attribute of 4 at
        // full charge 1.0 gives 4 × (0.2 + 1 × 0.8) = 4 damage, and at charge 0.5 it gives 4 ×
        // (0.2 + 0.2) = 1.6.
        float charge = player.method_7261(0.5f);
        float damage = (float) player.method_45325(net.minecraft.class_5134.field_23721) * (0.2f + charge * charge * 0.8f);
        player.resetAttackCooldown();
        if (target.method_64397(world, world.method_48963().method_48802(player), damage) && target instanceof class_1309 living) {
            living.method_6005(0.4, player.method_23317() - target.method_23317(), player.method_23321() - target.method_23321());
        }
    }

    private void breakBlock(class_2338 pos) {
        class_3218 world = world();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return;
        for (PlayerBlockBreakEvents.Before listener : PlayerBlockBreakEvents.BEFORE.listeners()) {
            if (!listener.beforeBlockBreak(world, player, pos, state, world.method_8321(pos))) {
                // When a BEFORE listener refuses, Fabric's CANCELED event does not fire here,
                // unlike the game.
                print("[blocked] the block was not broken");
                return;
            }
        }
        var blockEntity = world.method_8321(pos);
        world.method_8501(pos, net.minecraft.class_2246.field_10124.method_9564());
        if (!player.method_68878()) {
            // Drops gives at most one stack, from the first item entry of the block's loot table,
            // and ignores the table's conditions, counts and functions, unlike the game's full
            // loot evaluation. The held item also takes no wear here.
            for (class_1799 drop : Drops.of(state, player.method_6047())) class_2248.method_9577(world, pos, drop);
        }
        for (PlayerBlockBreakEvents.After listener : PlayerBlockBreakEvents.AFTER.listeners()) {
            listener.afterBlockBreak(world, player, pos, state, blockEntity);
        }
    }

    private void use(String[] a) {
        class_3218 world = world();
        switch (a[1]) {
            case "block" -> {
                class_2338 pos = pos(a, 2);
                class_3965 hit = new class_3965(class_243.method_24953(pos), pos);
                for (UseBlockCallback callback : UseBlockCallback.EVENT.listeners()) {
                    if (callback.interact(player, world, class_1268.field_5808, hit) != class_1269.field_5811) return;
                }
                // If no callback handles the use, the block's own use action never runs here,
                // unlike the game. A held block item is put on a fixed neighbour of the target,
                // whatever face was hit, with no check that the spot is free.
                class_1792 held = player.method_6047().method_7909();
                if (held instanceof class_1747 blockItem) {
                    world.method_8501(pos.method_10084(), blockItem.getBlock().method_9564());
                    player.method_6047().method_7934(1);
                }
            }
            case "item" -> {
                // Past the callbacks nothing else happens: unlike the game, the held item's own
                // use never runs.
                for (UseItemCallback callback : UseItemCallback.EVENT.listeners()) {
                    if (callback.interact(player, world, class_1268.field_5808) != class_1269.field_5811) return;
                }
            }
            case "entity" -> entity(a[2]).interact(player, class_1268.field_5808);
            default -> print("[error] use block|item|entity");
        }
    }

    private void move(boolean sprint, double dx, double dz) {
        double distance = Math.sqrt(dx * dx + dz * dz);
        double speed = sprint ? 0.28 : 0.216;
        player.method_5728(sprint);
        // The position is set directly, so unlike the game no block stops the player or lifts it.
        // Steps are 0.216 blocks per tick walking and 0.28 sprinting. For example, "walk 3 0"
        // takes 14 ticks: 13 steps of 0.216, then a last step of 0.192.
        for (double done = 0; done < distance; done += speed) {
            double step = Math.min(speed, distance - done) / distance;
            player.setPos(player.method_23317() + dx * step, player.method_23318(), player.method_23321() + dz * step);
            tick(1);
        }
        player.method_5728(false);
    }

    private void respawn() {
        class_3222 old = player;
        if (old.method_5805()) {
            print("[error] the player is alive");
            return;
        }
        class_3218 world = world();
        class_3222 fresh = new class_3222(server, world, old.getNameString());
        fresh.setPermissionLevel(permissionLevel);
        class_2338 at = old.getRespawn() != null ? old.getRespawn().comp_3683().method_74897() : world.method_74854().method_74897();
        fresh.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0, 0);
        server.method_3760().method_14571().remove(old);
        old.discard();
        fresh.method_26284(old.getRespawn(), false);
        player = fresh;
        connect(fresh);
        client.follow(fresh);
        server.method_3760().method_14571().add(fresh);
        world.method_8649(fresh);
        // Only AFTER_RESPAWN fires here. Fabric's COPY_FROM, which the game fires when it copies
        // the old player's data, does not. The fresh player keeps only the old one's name,
        // permission level and respawn point.
        for (ServerPlayerEvents.AfterRespawn listener : ServerPlayerEvents.AFTER_RESPAWN.listeners()) {
            listener.afterRespawn(old, fresh, false);
        }
    }

    private void status() {
        print(String.format(Locale.ROOT, "[status] %s at %.1f %.1f %.1f, health %.1f/%.1f, level %d (%d xp)%s",
                player.getNameString(), player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_6032(), player.method_6063(), player.field_7520, player.field_7495, player.method_5805() ? "" : ", dead"));
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) print("[status] slot " + i + ": " + stack);
        }
        for (class_1304 slot : class_1304.values()) {
            if (slot != class_1304.field_6173 && !player.method_6118(slot).method_7960()) {
                print("[status] " + slot.method_15434() + ": " + player.method_6118(slot));
            }
        }
    }

    /** An entity by id, @n for the nearest one other than the player, or @s. */
    public class_1297 entity(String text) {
        class_1297 found;
        if (text.equals("@s")) {
            found = player;
        } else if (text.equals("@n")) {
            found = null;
            for (class_1297 e : world().allEntities()) {
                if (e != player && !e.method_31481() && (found == null || e.method_5858(player) < found.method_5858(player))) found = e;
            }
        } else {
            found = world().method_8469(Integer.parseInt(text));
        }
        if (found == null) throw new IllegalArgumentException("No entity " + text);
        return found;
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    /** A block state from "block key=value ...". */
    private static class_2680 state(String[] a, int from) {
        List<String> properties = new ArrayList<>(List.of(a).subList(from + 1, a.length));
        return class_2680.parse(a[from] + (properties.isEmpty() ? "" : "[" + String.join(",", properties) + "]"));
    }

    private static class_1792 item(String text) {
        class_2960 id = class_2960.method_60654(text);
        return class_7923.field_41178.method_17966(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
    }

    private static class_1304 slot(String name) {
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_15434().equals(name)) return slot;
        }
        throw new IllegalArgumentException("Unknown slot " + name);
    }

    /** Plays the lines read from the input until "quit" or its end, then saves and stops. */
    public void console(InputStream input) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while (!client.client().isStopping() && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            line(line);
        }
        stop();
    }

    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args.length > 0 ? args[0] : "run/world");
        Files.createDirectories(folder);
        Game game = start(folder, System.out);
        game.join(args.length > 1 ? args[1] : "Player");
        game.print("[game] joined as " + game.player.getNameString() + "; type help");
        game.console(System.in);
    }
}
