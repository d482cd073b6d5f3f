// Stand-in for Minecraft's ResourcePackManager (not served): the enabled data packs.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_3283 {
    private final List<String> enabled;

    public class_3283(List<String> enabled) {
        this.enabled = enabled;
    }

    public Collection<String> method_29210() {
        return enabled;
    }
}
