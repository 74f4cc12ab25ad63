// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderer: extracts a render state from an entity; drawing itself does nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	public abstract S createRenderState();

	public final S createRenderState(T entity, float partialTick) {
		S state = createRenderState();
		extractRenderState(entity, state, partialTick);
		return state;
	}

	public void extractRenderState(T entity, S state, float partialTick) {
		state.entityType = entity.getType();
		state.x = Mth.lerp(partialTick, entity.xOld, entity.getX());
		state.y = Mth.lerp(partialTick, entity.yOld, entity.getY());
		state.z = Mth.lerp(partialTick, entity.zOld, entity.getZ());
		state.ageInTicks = entity.tickCount + partialTick;
		// Distance is passed as zero, so no range limit applies to name tags; the game's renderer
		// passes the entity's squared distance to the camera.
		state.nameTag = shouldShowName(entity, 0.0) ? entity.getDisplayName() : null;
	}

	/**
	 * Only the frustum test applies here; the game's renderer also checks the entity's render
	 * distance and whether it is culled at all.
	 */
	public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
		frustum.prepare(camX, camY, camZ);
		return frustum.isVisible(entity.getBoundingBox());
	}

	protected boolean shouldShowName(T entity, double distanceToCameraSq) {
		return entity.isCustomNameVisible() && entity.hasCustomName();
	}

	/** Hands the state over for drawing; the stand-in draws nothing. */
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
	}
}
