package tortaren.client;

import tortaren.network.TransformPacket;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1299;
import net.minecraft.class_3883;

/**
 * Client entry point. The transform packet feeds TransformClientRegistry, and every player
 * renderer gets a PokemonTransformLayer.
 */
@Environment(EnvType.CLIENT)
public class TortaRenClient implements ClientModInitializer {

    private final List<PokemonTransformLayer> layers = new ArrayList<>();

    @Override
    public void onInitializeClient() {
        // receiving the pokemon data of a player sent by the server
        ClientPlayNetworking.registerGlobalReceiver(TransformPacket.ID, (packet, context) -> {
            if (packet.transformed()) {
                TransformClientRegistry.setTransformed(packet.playerUUID(), packet.pokemonName(), packet.aspects());
            } else {
                TransformClientRegistry.setUntransformed(packet.playerUUID());
                layers.forEach(layer -> layer.clearState(packet.playerUUID()));
            }
        });

        // adding the pokemon layer to the player renderers only
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            if (entityType != class_1299.field_6097) return;
            PokemonTransformLayer layer = new PokemonTransformLayer((class_3883) entityRenderer);
            layers.add(layer);
            registrationHelper.register(layer);
        });
    }
}
