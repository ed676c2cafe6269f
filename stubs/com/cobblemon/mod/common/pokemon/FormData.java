// Stand-in for Cobblemon's form data: its base scale.
package com.cobblemon.mod.common.pokemon;

public record FormData(float getBaseScale) {
}
