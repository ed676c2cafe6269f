// Stand-in for Cobblemon's animation state of an entity-less model.
package com.cobblemon.mod.common.client.render.models.blockbench;

public class FloatingState extends PosableState {
}
