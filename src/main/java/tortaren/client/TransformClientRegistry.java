/*
 * Client-side copy of the transformation list, changed by setTransformed and setUntransformed and
 * read by PokemonTransformLayer on every render. It keeps the name and a parsed aspect set per
 * UUID, and a new call for the same UUID replaces the old entry.
 */
package tortaren.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TransformClientRegistry {

    private static final Map<UUID, ClientTransformData> transformedPlayers = new HashMap<>();

    private record ClientTransformData(String pokemonName, Set<String> aspects) {}

    public static void setTransformed(UUID uuid, String pokemonName, String aspects) {
        // Aspects arrive as one comma-separated string: "shiny, ,female" becomes {shiny, female},
        // and a null or empty string gives an empty set.
        Set<String> aspectSet = new HashSet<>();
        if (aspects != null && !aspects.isEmpty()) {
            for (String a : aspects.split(",")) {
                String trimmed = a.trim();
                if (!trimmed.isEmpty()) aspectSet.add(trimmed);
            }
        }
        transformedPlayers.put(uuid, new ClientTransformData(pokemonName, aspectSet));
    }

    public static void setUntransformed(UUID uuid) {
        transformedPlayers.remove(uuid);
    }

    public static boolean isTransformed(UUID uuid) {
        return transformedPlayers.containsKey(uuid);
    }

    public static String getPokemonName(UUID uuid) {
        ClientTransformData data = transformedPlayers.get(uuid);
        return data != null ? data.pokemonName() : null;
    }

    public static Set<String> getAspects(UUID uuid) {
        ClientTransformData data = transformedPlayers.get(uuid);
        // Unknown UUIDs get an immutable empty set rather than null.
        return data != null ? data.aspects() : Set.of();
    }
}
