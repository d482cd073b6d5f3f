// Stand-in for Minecraft's TextCodecs (not served): text travels as its plain string.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_8824 {
    public static final Codec<class_2561> field_46597 = Codec.STRING.xmap(class_2561::method_43470, class_2561::getString);

    private class_8824() {
    }
}
