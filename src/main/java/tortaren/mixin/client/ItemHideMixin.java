/*
 * Cancels the target class's render method at its start for any class_1657 that
 * TransformClientRegistry marks as transformed. Nothing from that method is drawn for such
 * players, while other entities, and untransformed players, go through the original body.
 */
package tortaren.mixin.client;

import tortaren.client.TransformClientRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_989.class)
public class ItemHideMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void hideItem(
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
        // Only class_1657 entities are checked; anything else returns here and the original render
        // continues.
        if (!(entity instanceof class_1657 player)) return;

        // The lookup uses method_5667 of the player, so the registry must be keyed by the same
        // value for the hide to take effect.
        if (TransformClientRegistry.isTransformed(player.method_5667())) {
            ci.cancel();
        }
    }
}
