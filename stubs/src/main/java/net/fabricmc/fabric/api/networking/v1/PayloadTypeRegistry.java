// Stand-in for Fabric API's PayloadTypeRegistry (not served): payload codecs by direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import standin.Network;

/**
 * Lacks Fabric API's configurationS2C and configurationC2S registries; only the play-phase ones
 * exist here.
 */
public interface PayloadTypeRegistry<B extends ByteBuf> {
    static PayloadTypeRegistry<class_9129> playS2C() {
        return new PayloadTypeRegistry<>() {
            @Override
            public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id,
                                                                                                class_9139<? super class_9129, T> codec) {
                return registerTo(true, id, codec);
            }
        };
    }

    static PayloadTypeRegistry<class_9129> playC2S() {
        return new PayloadTypeRegistry<>() {
            @Override
            public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id,
                                                                                                class_9139<? super class_9129, T> codec) {
                return registerTo(false, id, codec);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> class_8710.class_9155<? super class_9129, T> registerTo(boolean toClient, class_8710.class_9154<T> id,
                                                                                                   class_9139<? super class_9129, T> codec) {
        Network.register(toClient, id.comp_2242(), (class_9139<? super ByteBuf, ? extends class_8710>) (class_9139<?, ?>) codec);
        return new class_8710.class_9155<>(id, codec);
    }

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);
}
