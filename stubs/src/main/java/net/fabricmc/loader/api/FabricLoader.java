// Stand-in for Fabric Loader's FabricLoader (not served): answers from the mods the stand-in loader found.
package net.fabricmc.loader.api;

import java.util.Optional;

import standin.Loader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        // A new object on each call, unlike Fabric Loader's single shared instance.
        return new FabricLoader() {
            @Override
            public boolean isModLoaded(String id) {
                return getModContainer(id).isPresent();
            }

            @Override
            public Optional<ModContainer> getModContainer(String id) {
                return Loader.mods().stream().filter(mod -> id.equals(mod.id()))
                        .<ModContainer>map(mod -> () -> () -> mod::version).findFirst();
            }
        };
    }

    boolean isModLoaded(String id);

    Optional<ModContainer> getModContainer(String id);
}
