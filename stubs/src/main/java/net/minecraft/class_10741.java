// Stand-in for Minecraft's PersistentStateType (not served): how one kind of saved data is made and stored.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public record class_10741<T extends class_18>(String comp_3645, Supplier<T> comp_3646, Codec<T> comp_3647, class_4284 comp_3648) {
}
