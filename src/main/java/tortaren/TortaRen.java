package tortaren;

import tortaren.command.TransformCommand;
import tortaren.command.UntransformCommand;
import tortaren.network.TransformPacket;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point. The payload type is registered before anything can send a TransformPacket, and the
 * join hook replays the stored transformations to each new player.
 */
public class TortaRen implements ModInitializer {

    public static final String MOD_ID = "tortaren";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("TortaRen loaded!");


        // registering a custom payload that know how to send a pokemon data to a client
        PayloadTypeRegistry.playS2C().register(TransformPacket.ID, TransformPacket.CODEC);

        // once the server has started, we load the saved transformations of the world
        ServerLifecycleEvents.SERVER_STARTED.register(server -> TransformManager.init(server));

        // registering the command for the server
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            TransformCommand.register(dispatcher);
            UntransformCommand.register(dispatcher);
        });

        // when a player joins, we send him a packet for every transformed player so he can see them
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // This walks the live map in TransformManager, so a player who joins later sees every
            // change made by commands. An empty map sends nothing.
            TransformManager.getAllTransformed().forEach((uuid, data) -> {
                // The joining player is not filtered out, so they also get their own entry if they
                // are transformed.
                TransformPacket packet = new TransformPacket(
                        uuid,
                        data.pokemonName(),
                        data.aspects(),
                        true
                );
                ServerPlayNetworking.send(handler.field_14140, packet);
            });
        });
    }
}
