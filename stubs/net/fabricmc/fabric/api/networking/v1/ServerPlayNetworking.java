// Stand-in for Fabric's server networking: a payload, encoded after its id with its registered codec, goes to the player's connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_2540 buf = new class_2540();
        buf.method_10814(id.namespace());
        buf.method_10814(id.path());
        PayloadTypeRegistry.playS2C().codec(id).encode(buf, payload);
        player.field_13987.sent.add(buf.bytes());
    }
}
