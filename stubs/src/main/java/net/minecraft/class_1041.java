// Stand-in for Minecraft's Window (not served): its GUI size (854 by 480 at GUI scale 1) and the keys
// held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_1041 {
    private final Set<Integer> down = new HashSet<>();

    public int width() {
        return 854;
    }

    public int height() {
        return 480;
    }

    public boolean isKeyDown(int keyCode) {
        return down.contains(keyCode);
    }

    public void setKeyDown(int keyCode, boolean isDown) {
        if (isDown) {
            down.add(keyCode);
        } else {
            down.remove(keyCode);
        }
    }
}
