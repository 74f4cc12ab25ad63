// Stand-in for the game's net.minecraft.client.renderer.entity.LivingEntityRenderer: a model with layers; submit poses the model and runs the layers, drawing nothing.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
		extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
	protected M model;
	protected final ItemModelResolver itemModelResolver;
	protected final List<RenderLayer<S, M>> layers = new ArrayList<>();
	protected final float shadowRadius;

	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
		this.itemModelResolver = context.getItemModelResolver();
		this.shadowRadius = shadowRadius;
	}

	public final boolean addLayer(RenderLayer<S, M> layer) {
		return layers.add(layer);
	}

	@Override
	public M getModel() {
		return model;
	}

	public abstract Identifier getTextureLocation(S state);

	@Override
	public void extractRenderState(T entity, S state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		float bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
		float headRot = Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot);
		state.bodyRot = bodyRot;
		state.yRot = Mth.wrapDegrees(headRot - bodyRot);
		state.xRot = entity.getXRot();
		state.scale = entity.getScale();
	}

	/** Poses the model for the state and lets each layer submit; nothing is drawn. */
	@Override
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		poseStack.pushPose();
		poseStack.scale(state.scale, state.scale, state.scale);
		setupRotations(state, poseStack, state.bodyRot, state.scale);
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		poseStack.translate(0.0F, -1.501F, 0.0F);
		model.setupAnim(state);
		for (RenderLayer<S, M> layer : layers)
			layer.submit(poseStack, collector, 0xF000F0, state, state.yRot, state.xRot);
		poseStack.popPose();
		super.submit(state, poseStack, collector, camera);
	}

	protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float entityScale) {
		// Only body yaw is applied; the game also turns the model for dying, sleeping and
		// upside-down entities.
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - bodyRot));
	}

	/** The colour the model is tinted with, as ARGB; white leaves it as it is. */
	protected int getModelTint(S state) {
		return -1;
	}

	protected @Nullable RenderType getRenderType(S state, boolean bodyVisible, boolean translucent, boolean glowing) {
		// The glowing flag is ignored here; the game gives a glowing invisible body an outline
		// type.
		if (bodyVisible || translucent)
			return RenderTypes.entityTranslucent(getTextureLocation(state), !translucent);
		return null;
	}
}
