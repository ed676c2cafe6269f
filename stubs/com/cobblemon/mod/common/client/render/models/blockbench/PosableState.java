// Stand-in for Cobblemon's animation state: aspects, model and current pose; no animation runs.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.entity.PoseType;

import java.util.Map;
import java.util.Set;

public abstract class PosableState {
    private Set<String> currentAspects = Set.of();
    private PosableModel currentModel;
    private String currentPose;

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> aspects) {
        currentAspects = aspects;
    }

    public void setCurrentModel(PosableModel model) {
        currentModel = model;
    }

    public String getCurrentPose() {
        return currentPose;
    }

    /**
     * Does nothing in this stub, whereas Cobblemon's state stores the partial ticks it uses to
     * time animations.
     */
    public void updatePartialTicks(float partialTicks) {
    }

    public void setPoseToFirstSuitable(PoseType type) {
        for (Map.Entry<String, Pose> pose : currentModel.getPoses().entrySet()) {
            if (pose.getValue().getPoseTypes().contains(type)) {
                currentPose = pose.getKey();
                return;
            }
        }
    }
}
