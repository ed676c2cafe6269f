// Stand-in for Minecraft's held item layer; Mixin's HEAD runs first.
package net.minecraft;

import host.Host;

public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    public class_989(class_3883<T, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 bufferSource, int light, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (Host.inject(this, "render", "HEAD", poseStack, bufferSource, light, entity, limbSwing, limbSwingAmount,
                partialTick, ageInTicks, netHeadYaw, headPitch)) return;
        bufferSource.getBuffer(null).draw("held item");
    }
}
