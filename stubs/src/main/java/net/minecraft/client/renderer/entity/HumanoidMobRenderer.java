// Stand-in for the game's net.minecraft.client.renderer.entity.HumanoidMobRenderer: fills the humanoid pose flags of a render state.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;

public abstract class HumanoidMobRenderer<T extends Mob, S extends HumanoidRenderState, M extends HumanoidModel<S>> extends MobRenderer<T, S, M> {
	protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context, model, shadowRadius);
	}

	@Override
	public void extractRenderState(T entity, S state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		extractHumanoidRenderState(entity, state, partialTick, itemModelResolver);
	}

	public static void extractHumanoidRenderState(LivingEntity entity, HumanoidRenderState state, float partialTick,
			ItemModelResolver itemModelResolver) {
		// Only crouching is set here; the game also fills fall-flying, swimming, arm poses and
		// held items.
		state.isCrouching = entity.getPose() == Pose.CROUCHING;
	}
}
