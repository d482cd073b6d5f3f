// Stand-in for Fabric API's BiomeSelectionContext (not served): which dimension a biome is found in.
package net.fabricmc.fabric.api.biome.v1;

public interface BiomeSelectionContext {
    boolean isOverworld();
}
