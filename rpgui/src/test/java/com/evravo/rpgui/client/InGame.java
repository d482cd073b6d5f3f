package com.evravo.rpgui.client;

import com.evravo.rpgui.client.intro.Cutscene;
import com.evravo.rpgui.client.stamina.StaminaState;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11544;
import net.minecraft.class_11653;
import net.minecraft.class_1297;
import net.minecraft.class_1723;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3928;
import net.minecraft.class_4184;
import net.minecraft.class_435;
import net.minecraft.class_465;

import standin.Game;

/**
 * A stand-in game played inside the game's class loader (standin.launch.Launch), where the mods'
 * mixins apply. Called through Launch.call, so only JDK values go in and come out.
 */
public final class InGame {
    private static Game game;

    private InGame() {
    }

    /** Starts a game on the folder, with Tester joined. */
    public static void start(String folder) {
        game = Game.start(Path.of(folder), null);
        game.join("Tester");
    }

    public static void stop() {
        game.stop();
    }

    /** Plays a line; what it printed, and after "shot" the strings the frame drew. */
    public static List<String> line(String line) {
        List<String> printed = game.line(line);
        if (line.startsWith("shot")) printed.addAll(game.client().text());
        return printed;
    }

    /** How many pixels of the last frame have the colour. */
    public static int pixels(String argb) {
        BufferedImage image = game.client().image();
        int colour = Integer.parseUnsignedInt(argb, 16);
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == colour) count++;
            }
        }
        return count;
    }

    /** Opens a screen the stand-in game reaches no other way: a container, the level loading screen at half, a progress screen. */
    public static void open(String screen) {
        class_310 client = game.client().client();
        switch (screen) {
            case "container" -> client.method_1507(new class_465<>(new class_1723(), client.field_1724.method_31548(), class_2561.method_43470("Chest")) {
            });
            case "loading" -> client.method_1507(new class_3928(new class_11653() {
                @Override
                public class_11544 method_72904() {
                    return null;
                }

                @Override
                public boolean method_72906() {
                    return true;
                }
            }, 0.5f));
            case "progress" -> {
                class_435 progress = new class_435(true);
                progress.setTitle(class_2561.method_43470("Saving world"));
                progress.setTask(class_2561.method_43470("Saving chunks"));
                progress.setProgress(45);
                client.method_1507(progress);
            }
            default -> throw new IllegalArgumentException(screen);
        }
    }

    /** Marks the open progress screen done. */
    public static void finishProgress() {
        ((class_435) game.client().client().field_1755).setDone();
    }

    public static boolean exhausted() {
        return StaminaState.get().isExhausted();
    }

    /** Whether the client's player ("client") or the server's ("server") sprints. */
    public static boolean sprinting(String side) {
        return (side.equals("client") ? game.client().client().field_1724 : game.player()).method_5624();
    }

    /** Asks the client's player ("client") or the server's ("server") to start or stop sprinting; whether it sprints then. */
    public static boolean sprint(String side, String start) {
        class_1297 player = side.equals("client") ? game.client().client().field_1724 : game.player();
        player.method_5728(Boolean.parseBoolean(start));
        return player.method_5624();
    }

    /** Whether the client was asked to stop. */
    public static boolean stopping() {
        return game.client().client().isStopping();
    }

    /** Where the camera is and looks ("x y z yaw pitch"), after the last frame. */
    public static String camera() {
        class_4184 camera = game.client().client().field_1773.method_19418();
        class_243 pos = camera.method_19326();
        return pos.field_1352 + " " + pos.field_1351 + " " + pos.field_1350 + " " + camera.method_19330() + " " + camera.method_19329();
    }

    /** The cutscene's camera now, or "none". */
    public static String cutsceneFrame() {
        Cutscene.Frame frame = Cutscene.frame();
        return frame == null ? "none" : frame.x() + " " + frame.y() + " " + frame.z() + " " + frame.yaw() + " " + frame.pitch();
    }

    /** The client player's eye and look. */
    public static String eye() {
        class_1297 player = game.client().client().field_1724;
        class_243 eye = player.method_33571();
        return eye.field_1352 + " " + eye.field_1351 + " " + eye.field_1350 + " " + player.method_36454() + " " + player.method_36455();
    }
}
