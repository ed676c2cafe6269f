// Stand-in for Minecraft's entity model.
package net.minecraft;

public abstract class class_583<T extends class_1309> {
    public abstract void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay, int color);
}
