// Stand-in for Cobblemon's pose types.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND, WALK
}
