// Stand-in for Fabric's payload type registry: the codec of each server-to-client payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
    private final Map<class_2960, class_9139<? super class_2540, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        codecs.put(id.id(), codec);
    }

    /** The codec registered for id; a type that is not registered throws. */
    @SuppressWarnings("unchecked")
    public class_9139<class_2540, class_8710> codec(class_2960 id) {
        if (!codecs.containsKey(id)) throw new IllegalArgumentException("Payload type not registered: " + id);
        return (class_9139<class_2540, class_8710>) codecs.get(id);
    }
}
