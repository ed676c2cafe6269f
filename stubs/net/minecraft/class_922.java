// Stand-in for Minecraft's living entity renderer: render draws the model, then the feature layers; Mixin's HEAD and TAIL run around them.
package net.minecraft;

import host.Host;

import java.util.ArrayList;
import java.util.List;

public class class_922<T extends class_1309, M extends class_583<T>> implements class_3883<T, M> {
    private final M model;
    public final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(M model) {
        this.model = model;
    }

    public M method_4038() {
        return model;
    }

    public boolean method_4046(class_3887<T, M> feature) {
        return field_4738.add(feature);
    }

    public void method_4054(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int light) {
        if (Host.inject(this, "render", "HEAD", entity, yaw, partialTick, poseStack, bufferSource, light)) return;
        model.method_2828(poseStack, bufferSource.getBuffer(null), light, class_4608.field_21444, -1);
        for (class_3887<T, M> feature : field_4738) {
            // Limb swing, age and head angles go in as zero, unlike Minecraft, which computes them
            // from the entity.
            feature.method_4199(poseStack, bufferSource, light, entity, 0, 0, partialTick, 0, 0, 0);
        }
        Host.inject(this, "render", "TAIL", entity, yaw, partialTick, poseStack, bufferSource, light);
    }
}
