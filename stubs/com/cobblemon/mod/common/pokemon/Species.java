// Stand-in for Cobblemon's species: a name and its standard form.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

public class Species {
    private final String name;
    private final FormData standardForm;

    public Species(String name, float baseScale) {
        this.name = name;
        this.standardForm = new FormData(baseScale);
    }

    public String getName() {
        return name;
    }

    public class_2960 getResourceIdentifier() {
        return class_2960.method_60655("cobblemon", name.toLowerCase());
    }

    public FormData getStandardForm() {
        return standardForm;
    }
}
