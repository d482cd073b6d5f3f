// Stand-in for Fabric Loader's net.fabricmc.loader.api.ModContainer (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.loader.api;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
