package tortaren.network;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Sent server -> client to carry a player's transformation state.
 */
public record TransformPacket(UUID playerUUID, String pokemonName, String aspects, boolean transformed) implements class_8710 {

    /**
     * The channel id tortaren:transform must match the id the receiving side registers for this
     * payload.
     */
    public static final class_8710.class_9154<TransformPacket> ID = new class_8710.class_9154<>(
        class_2960.method_60655("tortaren", "transform")
    );

    public static final class_9139<class_2540, TransformPacket> CODEC = class_9139.method_56437(
        TransformPacket::write,
        TransformPacket::read
    );

    /**
     * Field order here must match read exactly: UUID, name, aspects, then boolean. Name and
     * aspects travel as separate strings, so '|' carries no meaning on the wire, unlike
     * TransformData.serialize.
     */
    private static void write(class_2540 buf, TransformPacket packet) {
        buf.method_10797(packet.playerUUID);
        buf.method_10814(packet.pokemonName);
        buf.method_10814(packet.aspects);
        buf.method_52964(packet.transformed);
    }

    private static TransformPacket read(class_2540 buf) {
        UUID uuid = buf.method_10790();
        String name = buf.method_19772();
        String aspects = buf.method_19772();
        boolean transformed = buf.readBoolean();
        return new TransformPacket(uuid, name, aspects, transformed);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Sends this packet to a single player.
     */
    public void sendTo(class_3222 player) {
        ServerPlayNetworking.send(player, this);
    }

    /**
     * Broadcasts this packet to all connected players.
     */
    public void sendToAll(MinecraftServer server) {
        // One send per player, reusing the same packet instance each time.
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, this);
        }
    }
}
