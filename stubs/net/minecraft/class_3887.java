// Stand-in for Minecraft's feature renderer: a layer that a living entity renderer draws.
package net.minecraft;

public abstract class class_3887<T extends class_1309, M extends class_583<T>> {
    public class_3887(class_3883<T, M> context) {
    }

    public abstract void method_4199(class_4587 poseStack, class_4597 bufferSource, int light, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}
