// Stand-in for Cobblemon's model repository: a model for each known species, and a texture named after the species and aspects.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.class_2960;

public class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();
    private final Map<class_2960, PosableModel> posers = new HashMap<>();

    public PosableModel getPoser(class_2960 species, PosableState state) {
        if (PokemonSpecies.getByName(species.path()) == null) return null;
        return posers.computeIfAbsent(species, id -> new PosableModel());
    }

    public class_2960 getTexture(class_2960 species, PosableState state) {
        StringBuilder path = new StringBuilder("textures/pokemon/" + species.path());
        new TreeSet<>(state.getCurrentAspects()).forEach(aspect -> path.append('_').append(aspect));
        return class_2960.method_60655(species.namespace(), path + ".png");
    }

    /**
     * Always empty in this stub; Cobblemon's repository returns the extra render layers that its
     * variation data gives for the aspects.
     */
    public List<String> getLayers(class_2960 species, PosableState state) {
        return List.of();
    }
}
