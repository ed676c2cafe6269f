// Stand-in for Minecraft's feature renderer: a layer that a living entity renderer draws. The stand-in layers of
// Minecraft draw their name, once Mixin's HEAD has run.
package net.minecraft;

import host.Host;

public class class_3887<T extends class_1309, M extends class_583<T>> {
    private final String drawn;

    public class_3887(class_3883<T, M> context) {
        this(context, null);
    }

    protected class_3887(class_3883<T, M> context, String drawn) {
        this.drawn = drawn;
    }

    public void method_4199(class_4587 poseStack, class_4597 bufferSource, int light, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (Host.inject(this, "render", "HEAD", poseStack, bufferSource, light, entity, limbSwing, limbSwingAmount,
                partialTick, ageInTicks, netHeadYaw, headPitch)) return;
        bufferSource.getBuffer(null).draw(drawn);
    }
}
