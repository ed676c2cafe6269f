// Stand-in for Cobblemon's species registry: the species of species.txt, a name and a base scale a line.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class PokemonSpecies {
    private static final Map<String, Species> BY_NAME = new LinkedHashMap<>();

    static {
        Scanner lines = new Scanner(PokemonSpecies.class.getResourceAsStream("/species.txt"));
        while (lines.hasNext()) {
            String name = lines.next();
            BY_NAME.put(name.toLowerCase(), new Species(name, Float.parseFloat(lines.next())));
        }
    }

    public static Collection<Species> getSpecies() {
        return BY_NAME.values();
    }

    public static Species getByName(String name) {
        return BY_NAME.get(name);
    }
}
