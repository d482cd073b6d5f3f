// Stand-in for Fabric Loader's net.fabricmc.loader.api.Version (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.loader.api;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface Version {
    String getFriendlyString();
}
