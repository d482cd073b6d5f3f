// Stand-in for Minecraft's SoundManager (not served): the stand-in game plays no sound.
package net.minecraft;

public class class_1144 {
    public class_1140.class_11518 method_4873(class_1113 sound) {
        return null;
    }

    public void method_4881() {
    }
}
