// Stand-in for Fabric Loader's net.fabricmc.loader.api.metadata.ModMetadata (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.loader.api.metadata;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;
import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    Version getVersion();
}
