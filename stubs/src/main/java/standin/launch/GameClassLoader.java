// The stand-in game's class loader (part of the host): the game's, the stand-ins' and the mods'
// classes are defined here after the mixin transformer has seen their bytes; everything else comes
// from the parent.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class GameClassLoader extends ClassLoader {
    private static final String[] GAME_PACKAGES = {"net.minecraft.", "net.fabricmc.", "com.mojang.", "com.evravo.", "standin."};

    private final Set<String> defined = ConcurrentHashMap.newKeySet();

    GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    boolean isDefined(String name) {
        return defined.contains(name);
    }

    private static boolean isGameClass(String name) {
        if (name.startsWith("standin.launch.")) return false;
        for (String prefix : GAME_PACKAGES) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = MixinServiceStandIn.transformer().transformClassBytes(name, name, read(name));
                type = defineClass(name, bytes, 0, bytes.length);
                defined.add(name);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }

    /** The class file's bytes, as the parent finds them. */
    byte[] read(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
