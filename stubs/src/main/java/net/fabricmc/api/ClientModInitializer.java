// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.api;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public interface ClientModInitializer {
    void onInitializeClient();
}
