// Stand-in for Minecraft's LevelStorage (not served): the client's saved worlds, of which the
// stand-in client lists none (its world belongs to the stand-in game).
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class class_32 {
    public class_32.class_7410 method_235() {
        return new class_7410();
    }

    public CompletableFuture<List<class_34>> method_43417(class_32.class_7410 levels) {
        return CompletableFuture.completedFuture(List.of());
    }

    public static class class_7410 {
    }
}
