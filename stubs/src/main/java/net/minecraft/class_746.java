// Stand-in for Minecraft's ClientPlayerEntity (not served): the local player; chat lines it is shown
// are kept in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_742 {
    private final List<String> shown = new ArrayList<>();

    public class_746(class_638 world, String name) {
        super(world, name);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        shown.add(message.getString());
    }

    public List<String> shown() {
        return shown;
    }
}
