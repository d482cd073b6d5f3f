// The stand-in game's launcher (part of the host, standing in for Fabric Loader's Knot): sets up
// the mixin library with the stand-in service, and loads the game and the mods through a class
// loader that hands each class's bytes to the mixin transformer before defining it, as the game
// does. The mixin configs are those that the fabric.mod.json files name.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launch {
    private static final Pattern MIXINS = Pattern.compile("\"mixins\"\\s*:\\s*\\[([^\\]]*)]");
    private static final Pattern NAME = Pattern.compile("\"([^\"]+)\"");

    private static GameClassLoader loader;

    private Launch() {
    }

    /** The class loader the game runs in, with the mods' mixins applied; made once. */
    public static synchronized ClassLoader gameLoader() {
        if (loader != null) return loader;
        ClassLoader parent = Launch.class.getClassLoader();
        loader = new GameClassLoader(parent);
        MixinServiceStandIn.loader = loader;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try {
            for (URL url : Collections.list(parent.getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    Matcher list = MIXINS.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    if (!list.find()) continue;
                    Matcher name = NAME.matcher(list.group(1));
                    while (name.find()) Mixins.addConfiguration(name.group(1));
                }
            }
            // The mixin library moves to its default phase only when told to, as Fabric Loader does.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not set up the mixins", e);
        }
        return loader;
    }

    /** Calls a public static method of a class loaded in the game's class loader, which is the thread's context class loader meanwhile. */
    public static Object call(String className, String method, Class<?>[] types, Object... args) {
        Thread thread = Thread.currentThread();
        ClassLoader context = thread.getContextClassLoader();
        try {
            thread.setContextClassLoader(gameLoader());
            Class<?> type = Class.forName(className, true, gameLoader());
            return type.getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not call " + className + "." + method, e.getCause() != null ? e.getCause() : e);
        } finally {
            thread.setContextClassLoader(context);
        }
    }

    /** Starts the stand-in game's console inside the game's class loader. */
    public static void main(String[] args) {
        call("standin.Game", "main", new Class<?>[] {String[].class}, (Object) args);
    }
}
