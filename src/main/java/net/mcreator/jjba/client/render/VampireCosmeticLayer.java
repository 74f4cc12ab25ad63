/*
 * Adds cosmetic vampire wings and a stone mask to rendered players. Spectators get nothing. Wings
 * are drawn when the client vampire state for the entity id reports redStone. The mask needs the
 * live Player entity: it is drawn if the head slot holds the stone mask item, or if the avatar is
 * the local player and the client's stand is CATCH_THE_RAINBOW. Both models are baked once in the
 * constructor and reused for every player.
 */
package net.mcreator.jjba.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.client.VampireClientState;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public final class VampireCosmeticLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
	private static final Identifier WINGS = Identifier.fromNamespaceAndPath("jjba", "textures/entity/vampire_wings.png");
	private static final Identifier MASK = Identifier.fromNamespaceAndPath("jjba", "textures/entity/stone_mask_model.png");
	private final VampireWingModel wings;
	private final StoneMaskModel mask;

	public VampireCosmeticLayer(RenderLayerParent<AvatarRenderState, PlayerModel> parent, EntityModelSet models) {
		super(parent);
		wings = new VampireWingModel(models.bakeLayer(VampireWingModel.LAYER));
		mask = new StoneMaskModel(models.bakeLayer(StoneMaskModel.LAYER));
	}

	@Override
	public void submit(PoseStack poses, SubmitNodeCollector submit, int light, AvatarRenderState state, float yRot, float xRot) {
		if (state.isSpectator)
			return;
		var vampire = VampireClientState.get(state.id);
		// The wing check runs before the level lookup, so wings can still be drawn when the entity
		// cannot be resolved below.
		if (vampire.redStone()) {
			wings.setupAnim(state);
			coloredCutoutModelCopyLayerRender(wings, WINGS, poses, submit, light, state, -1, 2);
		}
		// The render state does not hold equipment, so the entity is looked up by id. Rendering
		// stops if there is no client level or the id does not resolve to a Player.
		if (Minecraft.getInstance().level == null ||
				!(Minecraft.getInstance().level.getEntity(state.id) instanceof Player player))
			return;
		boolean itemMask = player.getItemBySlot(EquipmentSlot.HEAD).is(StandModContent.STONE_MASK.get());
		// StandClientState.stand() takes no entity id, so this check is limited to the avatar
		// whose id is the local player's.
		boolean rainbowMask = Minecraft.getInstance().player != null &&
				state.id == Minecraft.getInstance().player.getId() &&
				StandClientState.stand() == StandType.CATCH_THE_RAINBOW;
		if (itemMask || rainbowMask) {
			mask.setupAnim(state);
			coloredCutoutModelCopyLayerRender(mask, MASK, poses, submit, light, state, -1, 3);
		}
	}
}
