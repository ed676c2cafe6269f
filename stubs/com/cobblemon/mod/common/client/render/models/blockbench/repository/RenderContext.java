// Stand-in for Cobblemon's render context: values by typed key.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;

public class RenderContext {
    public static final Companion Companion = new Companion();
    private final Map<Key<?>, Object> values = new HashMap<>();

    public <T> void put(Key<T> key, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T request(Key<T> key) {
        return (T) values.get(key);
    }

    public enum RenderState { WORLD }

    public static final class Key<T> {
    }

    public static final class Companion {
        private static final Key<RenderState> RENDER_STATE = new Key<>();
        private static final Key<Set<String>> ASPECTS = new Key<>();
        private static final Key<PosableState> POSABLE_STATE = new Key<>();
        private static final Key<class_2960> SPECIES = new Key<>();

        public Key<RenderState> getRENDER_STATE() {
            return RENDER_STATE;
        }

        public Key<Set<String>> getASPECTS() {
            return ASPECTS;
        }

        public Key<PosableState> getPOSABLE_STATE() {
            return POSABLE_STATE;
        }

        public Key<class_2960> getSPECIES() {
            return SPECIES;
        }
    }
}
