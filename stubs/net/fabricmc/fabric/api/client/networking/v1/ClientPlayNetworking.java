// Stand-in for Fabric's client networking: the receiver of each payload type, handed the packets that reach this client.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

public class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return receivers.putIfAbsent(type.id(), handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static void receive(byte[] packet) {
        class_2540 buf = new class_2540(packet);
        class_2960 id = new class_2960(buf.method_19772(), buf.method_19772());
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) receivers.get(id);
        // The handler is given null for its context, unlike Fabric, which passes a context holding
        // the client and player.
        if (handler != null) handler.receive(PayloadTypeRegistry.playS2C().codec(id).decode(buf), null);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Object context);
    }
}
