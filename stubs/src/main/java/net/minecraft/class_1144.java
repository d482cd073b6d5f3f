// Stand-in for Minecraft's SoundManager (not served): the sounds played, in order; stopAll forgets them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();

    public class_1140.class_11518 method_4873(class_1113 sound) {
        playing.add(sound);
        return null;
    }

    public void method_4881() {
        playing.clear();
    }

    public List<class_1113> playing() {
        return playing;
    }
}
