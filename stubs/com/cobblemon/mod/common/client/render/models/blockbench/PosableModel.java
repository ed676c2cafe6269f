// Stand-in for Cobblemon's model: a standing and a walking pose, no animation; render tells what it draws.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.entity.PoseType;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public class PosableModel {
    private final Map<String, Pose> poses = Map.of(
            "standing", new Pose(Set.of(PoseType.STAND)), "walking", new Pose(Set.of(PoseType.WALK)));

    public Map<String, Pose> getPoses() {
        return poses;
    }

    public void setContext(RenderContext context) {
    }

    public void setLayerContext(class_4597 bufferSource, PosableState state, List<String> layers) {
    }

    public void resetLayerContext() {
    }

    public void applyAnimations(Object entity, PosableState state, float limbSwing, float limbSwingAmount,
            float ageInTicks, float headYaw, float headPitch) {
    }

    /**
     * Cobblemon's model draws its geometry into the vertex consumer; this stub only records a text
     * line of species, aspects, pose and scale.
     */
    public void render(RenderContext context, class_4587 poseStack, class_4588 consumer, int light, int overlay, int color) {
        consumer.draw(context.request(RenderContext.Companion.getSPECIES())
                + " " + new TreeSet<>(context.request(RenderContext.Companion.getASPECTS()))
                + ", pose " + context.request(RenderContext.Companion.getPOSABLE_STATE()).getCurrentPose()
                + ", scale " + poseStack.scale());
    }
}
