/*
 * Injects at the start of the target class's render method. When the entity being drawn is a
 * class_1657 that TransformClientRegistry reports as transformed, it cancels the call so none of
 * the original body runs. Every other entity renders as usual.
 */
package tortaren.mixin.client;

import tortaren.client.TransformClientRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
public class ArmorHideMixin {

    /**
     * cancellable = true is what allows ci.cancel() below to return early; without it the cancel
     * call throws instead.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void hideArmor(
        class_4587 poseStack,
        class_4597 bufferSource,
        int light,
        class_1309 entity,
        float limbSwing,
        float limbSwingAmount,
        float partialTick,
        float ageInTicks,
        float netHeadYaw,
        float headPitch,
        CallbackInfo ci
    ) {
        if (!(entity instanceof class_1657 player)) return;

        if (TransformClientRegistry.isTransformed(player.method_5667())) {
            ci.cancel();
        }
    }
}
