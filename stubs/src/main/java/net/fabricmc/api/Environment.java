// Stand-in for Fabric Loader's net.fabricmc.api.Environment (not served): a plain replacement with only the members the mod calls.
package net.fabricmc.api;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
