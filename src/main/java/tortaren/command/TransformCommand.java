/*
 * Registers /transform <player> <pokemon> [aspects] for sources passing method_9259(2). Both
 * executes branches lowercase the Pokémon name and call executeTransform, the shorter branch with
 * empty aspects. executeTransform checks the name against Cobblemon's species, stores the
 * transformation through TransformManager, broadcasts a TransformPacket and reports back to the
 * source and the target.
 */
package tortaren.command;

import tortaren.TransformManager;
import tortaren.network.TransformPacket;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TransformCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("transform")
                        .requires(source -> source.method_9259(2)) // requires permission level 2
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("pokemon", StringArgumentType.word())
                                        .suggests(PokemonSuggestionProvider::suggest)
                                        .executes(context -> {
                                            class_3222 target = class_2186.method_9315(context, "player");
                                            String pokemonName = StringArgumentType.getString(context, "pokemon").toLowerCase();
                                            return executeTransform(context.getSource(), target, pokemonName, "");
                                        })
                                        .then(class_2170.method_9244("aspects", StringArgumentType.greedyString())
                                                .executes(context -> {
                                                    class_3222 target = class_2186.method_9315(context, "player");
                                                    String pokemonName = StringArgumentType.getString(context, "pokemon").toLowerCase();
                                                    // Aspects are trimmed but not split here. The client
                                                    // splits them on commas, so "shiny female" reaches
                                                    // it as one aspect while "shiny,female" gives two.
                                                    String aspects = StringArgumentType.getString(context, "aspects").trim();
                                                    return executeTransform(context.getSource(), target, pokemonName, aspects);
                                                })
                                        )
                                )
                        )
        );
    }

    private static int executeTransform(class_2168 source, class_3222 target,
                                        String pokemonName, String aspects) {

        // The species check comes first, so an unknown name stores and sends nothing and returns
        // 0.
        Species species = PokemonSpecies.getByName(pokemonName);
        if (species == null) {
            source.method_9213(class_2561.method_43470("Unknown Pokémon: " + pokemonName));
            return 0;
        }

        // Stored before the broadcast, so players who join later receive the same entry from the
        // join handler.
        TransformManager.transform(target.method_5667(), pokemonName, aspects);

        // packet creation
        TransformPacket packet = new TransformPacket(
                target.method_5667(),
                pokemonName,
                aspects,
                true
        );
        packet.sendToAll(source.method_9211()); // send it

        // Only non-empty aspects are shown, prefixed with the §7 formatting code: the aspects
        // "shiny" give " §7[shiny]".
        String aspectsInfo = aspects.isEmpty() ? "" : " §7[" + aspects + "]";
        source.method_9226(() -> class_2561.method_43470(target.method_5477().getString() +
                " was transformed as " + pokemonName + aspectsInfo + " !"), true);

        target.method_43496(class_2561.method_43470("You are now transformed as " + pokemonName + aspectsInfo + " !"));
        // 1 signals success to the dispatcher and 0 signals failure.
        return 1;
    }
}
