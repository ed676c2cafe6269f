package tortaren.command;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2172;

public class PokemonSuggestionProvider {

    public static CompletableFuture<Suggestions> suggest(
            CommandContext<class_2168> context,
            SuggestionsBuilder builder) {

        // We use the class PokemonSpecies that is in Cobblemon and use the method getSpecies to
        // take every pokemon species and suggest their name in lower case.

        // Names are lower-cased because TransformCommand lower-cases the typed argument before
        // lookup and storage. Suggested names and stored names therefore share one form.
        return class_2172.method_9264(
                PokemonSpecies.getSpecies().stream()
                        .map(pokemonSpecies -> pokemonSpecies.getName().toLowerCase()),
                builder);
    }
}
