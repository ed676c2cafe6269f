/*
 * Hides twelve model parts of a transformed class_1657 for the length of one call to the target's
 * render overload. The HEAD injection clears field_3665 on each part, and the TAIL injection sets
 * it back to true, so the model has those parts visible again once the call ends. Both injections
 * apply the same entity, registry and model-type checks, and parts change only when the model is a
 * class_591.
 */
package tortaren.mixin.client;

import tortaren.client.TransformClientRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class PlayerModelVisibilityMixin<T extends class_1309, M extends class_583<T>> {
    /**
     * Mixin binds this to the target class's own method; it returns the model instance whose parts
     * are toggled below.
     */
    @Shadow
    public abstract M method_4038();

    /**
     * Not cancellable: the original render still runs, but with the parts already hidden. The
     * descriptor string selects the overload taking an entity, two floats, a pose stack, a buffer
     * source and a light value.
     */
    @Inject(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At("HEAD"))
    private void hidePlayerIfTransformed(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int light, CallbackInfo ci) {
        if (!(entity instanceof class_1657 player)) return;

        if (!TransformClientRegistry.isTransformed(player.method_5667())) return;

        M model = method_4038();

        // A model of any other type is left unchanged, so only class_591 models lose these parts.
        if (model instanceof class_591<?> playerModel) {
            playerModel.field_3398.field_3665 = false;
            playerModel.field_3394.field_3665 = false;
            playerModel.field_3391.field_3665 = false;
            playerModel.field_3401.field_3665 = false;
            playerModel.field_27433.field_3665 = false;
            playerModel.field_3392.field_3665 = false;
            playerModel.field_3397.field_3665 = false;
            playerModel.field_3483.field_3665 = false;
            playerModel.field_3484.field_3665 = false;
            playerModel.field_3486.field_3665 = false;
            playerModel.field_3482.field_3665 = false;
            playerModel.field_3479.field_3665 = false;
        }
    }

    /**
     * Runs after the original body returns. Without it, the twelve parts would stay hidden on this
     * model for later render calls, whether or not the entity drawn is transformed.
     */
    @Inject(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At("TAIL"))
    private void restorePlayerModelVisibility(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int light, CallbackInfo ci) {
        if (!(entity instanceof class_1657 player)) return;

        // Repeats the HEAD guard, so render calls for untransformed players leave the parts as
        // they were.
        if (!TransformClientRegistry.isTransformed(player.method_5667())) return;

        M model = method_4038();

        if (model instanceof class_591<?> playerModel) {
            playerModel.field_3398.field_3665 = true;
            playerModel.field_3394.field_3665 = true;
            playerModel.field_3391.field_3665 = true;
            playerModel.field_3401.field_3665 = true;
            playerModel.field_27433.field_3665 = true;
            playerModel.field_3392.field_3665 = true;
            playerModel.field_3397.field_3665 = true;
            playerModel.field_3483.field_3665 = true;
            playerModel.field_3484.field_3665 = true;
            playerModel.field_3486.field_3665 = true;
            playerModel.field_3482.field_3665 = true;
            playerModel.field_3479.field_3665 = true;
        }
    }
}
