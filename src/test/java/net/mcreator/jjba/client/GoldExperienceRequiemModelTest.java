/*
 * Summons Gold Experience Requiem, sets its manifestation to the barrage clip, and renders it once
 * to get a render state and to confirm the renderer uses GoldExperienceRequiemModel. A separately
 * baked copy of the model is then posed from that same state. The barrage pose must differ from
 * the rest pose, and the rest pose must return exactly after a barrage frame. Advancing ageInTicks
 * must change the barrage pose again. pose flattens every bone into one list so that two poses
 * compare as plain lists.
 */
package net.mcreator.jjba.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.render.GoldExperienceRequiemModel;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;

/** Issue 6: a Gold Experience Requiem manifestation is drawn with GER's model, and "animation.ger.barrage" moves its bones. */
class GoldExperienceRequiemModelTest {
	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	void barrageMovesTheBones() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.GOLD_EXPERIENCE_REQUIEM);
			game.press(GLFW.GLFW_KEY_R);
			// Two ticks let the summoned manifestation enter the level before it is searched for.
			game.tick(2);
			StandManifestationEntity manifestation = game.level()
					.getEntitiesOfClass(StandManifestationEntity.class, game.player.getBoundingBox().inflate(8), e -> true).getFirst();
			manifestation.setAnimationState("animation.ger.barrage");

			EntityRenderer renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(manifestation);
			// The cast assumes this renderer builds an ArmorStandRenderState; the same state
			// object is reused below to pose the separate model.
			ArmorStandRenderState state = (ArmorStandRenderState) renderer.createRenderState(manifestation, 1.0F);
			// The submit collector discards every draw call, because only running the renderer
			// matters here, not its output.
			renderer.submit(state, new PoseStack(), (pose, type, geometry) -> {
			}, Minecraft.getInstance().gameRenderer.getGameRenderState().levelRenderState.cameraRenderState);
			assertInstanceOf(GoldExperienceRequiemModel.class, ((LivingEntityRenderer) renderer).getModel());

			// The same model, baked from its layer definition, at rest and then posed as the renderer poses it.
			ModelPart root = GoldExperienceRequiemModel.createBodyLayer().bakeRoot();
			// A new model on its own baked root, so posing it leaves the renderer's instance
			// untouched.
			GoldExperienceRequiemModel model = new GoldExperienceRequiemModel(root);
			// "animation.ger.counter" has no clip: the rest pose (with the head controller's look on top).
			model.setVisualState("animation.ger.counter", 0.0F, 0.0F);
			model.setupAnim(state);
			List<Float> rest = pose(root);
			model.setVisualState(manifestation.getAnimationState(), 0.0F, 0.0F);
			model.setupAnim(state);
			List<Float> barrage = pose(root);
			assertNotEquals(rest, barrage);
			model.setVisualState("animation.ger.counter", 0.0F, 0.0F);
			model.setupAnim(state);
			// The exact rest values must come back after a barrage frame, so setupAnim has to
			// reset each bone rather than build on the previous frame's pose.
			assertEquals(rest, pose(root), "every frame starts from the rest pose");
			model.setVisualState("animation.ger.barrage", 0.0F, 0.0F);
			// Three more ticks of age move the clip forward, so the arms must sit differently from
			// the earlier barrage frame.
			state.ageInTicks += 3.0F;
			model.setupAnim(state);
			assertNotEquals(barrage, pose(root), "the arms keep punching");
		}
	}

	/**
	 * Appends six floats per part, x, y and z and then the three rotations, in the order
	 * getAllParts returns the parts; two lists are equal only when every bone matches.
	 */
	private static List<Float> pose(ModelPart root) {
		List<Float> values = new ArrayList<>();
		for (ModelPart part : root.getAllParts())
			values.addAll(List.of(part.x, part.y, part.z, part.xRot, part.yRot, part.zRot));
		return values;
	}
}
