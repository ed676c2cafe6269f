/*
 * Draws a Cobblemon Pokémon model on each player the client registry marks as transformed, as a
 * layer attached to a player renderer. On each render it reads the name and aspects from
 * TransformClientRegistry and resolves the species. It keeps one FloatingState per player UUID in
 * stateCache, picks a walk or stand pose from the player's motion, and renders the species' poser
 * with its texture. A single RenderContext is shared by every player this layer draws and is
 * refilled before each render.
 */
package tortaren.client;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;

@Environment(EnvType.CLIENT)
public class PokemonTransformLayer extends class_3887<class_1657, class_591<class_1657>> {

    /**
     * One animation state per player UUID, created on first render and kept across frames so that
     * pose and animation progress carry over; clearState is the only place entries are removed.
     */
    private final Map<UUID, FloatingState> stateCache = new HashMap<>();
    private static final RenderContext.Key<RenderContext.RenderState> KEY_RENDER_STATE =
            RenderContext.Companion.getRENDER_STATE();
    private static final RenderContext.Key<Set<String>> KEY_ASPECTS =
            RenderContext.Companion.getASPECTS();
    private static final RenderContext.Key<PosableState> KEY_POSABLE_STATE =
            RenderContext.Companion.getPOSABLE_STATE();
    private static final RenderContext.Key<class_2960> KEY_SPECIES =
            RenderContext.Companion.getSPECIES();

    /**
     * Reused for every player: the world render state is set once in the constructor, and the
     * species, aspects and state keys are overwritten on each render.
     */
    private final RenderContext context = new RenderContext();

    public PokemonTransformLayer(class_3883<class_1657, class_591<class_1657>> renderer) {
        super(renderer);
        context.put(KEY_RENDER_STATE, RenderContext.RenderState.WORLD);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 bufferSource,
                       int light, class_1657 player,
                       float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {

        UUID uuid = player.method_5667();
        // Players absent from the registry, and names that resolve to no species, are skipped
        // before stateCache is touched.
        if (!TransformClientRegistry.isTransformed(uuid)) return;

        String pokemonName = TransformClientRegistry.getPokemonName(uuid);
        Species species = PokemonSpecies.getByName(pokemonName);
        if (species == null) return;

        class_2960 speciesId = species.getResourceIdentifier();
        Set<String> aspects = TransformClientRegistry.getAspects(uuid);


        // The lambda seeds a new state with the current aspects; an existing state is compared
        // with them just below.
        FloatingState state = stateCache.computeIfAbsent(uuid, k -> {
            FloatingState s = new FloatingState();
            s.setCurrentAspects(aspects);
            return s;
        });

        // refresh the cached state when the aspects changed
        if (!state.getCurrentAspects().equals(aspects)) {
            state.setCurrentAspects(aspects);
        }

        // Runs before the poser and texture lookups, since both take the state.
        state.updatePartialTicks(partialTick);

        // models
        PosableModel poser = VaryingModelRepository.INSTANCE.getPoser(speciesId, state);
        // Without a poser or a texture nothing is drawn, although by this point the state is
        // already cached and its aspects updated.
        if (poser == null) return;

        class_2960 texture = VaryingModelRepository.INSTANCE.getTexture(speciesId, state);
        if (texture == null) return;

        context.put(KEY_SPECIES, speciesId);
        context.put(KEY_ASPECTS, state.getCurrentAspects());
        context.put(KEY_POSABLE_STATE, state);

        // The context must hold this player's species, aspects and state before setContext,
        // because it still carries whichever player was rendered before.
        poser.setContext(context);
        state.setCurrentModel(poser);

        double dx = player.method_23317() - player.field_6014;
        double dz = player.method_23321() - player.field_5969;
        double horizontalSpeedSq = dx * dx + dz * dz;
        // The squared horizontal difference is compared with 1.0E-4, a distance of 0.01: dx =
        // 0.005 and dz = 0.005 give 5.0E-5, so that player counts as standing.
        boolean isMoving = horizontalSpeedSq > 1.0E-4;

        PoseType desiredPose = isMoving ? PoseType.WALK : PoseType.STAND;
        String currentPose = state.getCurrentPose();
        // With no pose yet, a suitable one is chosen. Otherwise the current pose is replaced only
        // when the poser doesn't know it or it doesn't list the desired pose type.
        if (currentPose == null) {
            state.setPoseToFirstSuitable(desiredPose);
        } else {
            Pose poseObj = poser.getPoses().get(currentPose);
            if (poseObj == null || !poseObj.getPoseTypes().contains(desiredPose)) {
                state.setPoseToFirstSuitable(desiredPose);
            }
        }

        // Paired with resetLayerContext after rendering.
        poser.setLayerContext(bufferSource, state, VaryingModelRepository.INSTANCE.getLayers(speciesId, state));


        float maxPitch = 30.0f;
        float scaledPitch = headPitch * 0.3f;
        // Pitch is scaled to 30% and then clamped to ±30: a headPitch of 60 gives 18, while 120
        // gives 36, which is clamped to 30.
        float clampedPitch = Math.max(-maxPitch, Math.min(maxPitch, scaledPitch));

        poser.applyAnimations(null, state, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, clampedPitch);

        poseStack.method_22903();

        // The model is offset by 1.501 along the second axis and scaled uniformly by the base
        // scale of the species' standard form.
        poseStack.method_22904(0.0, 1.501, 0.0);
        float scale = species.getStandardForm().getBaseScale();
        poseStack.method_22905(scale, scale, scale);

        class_4588 vertexConsumer = bufferSource.getBuffer(class_1921.method_23576(texture));
        poser.render(context, poseStack, vertexConsumer, light, class_4608.field_21444, -1);

        // Undoes setLayerContext from above, and method_22909 closes the method_22903 call made
        // before the offset.
        poser.resetLayerContext();
        poseStack.method_22909();
    }

    // drops the cached animation state of a player
    public void clearState(UUID uuid) {
        // Nothing else removes entries, so without calls here a state stays cached for every UUID
        // ever rendered.
        stateCache.remove(uuid);
    }
}
