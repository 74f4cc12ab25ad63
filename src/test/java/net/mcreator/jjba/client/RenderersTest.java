/*
 * Creates one of each entity type registered under the jjba namespace and runs its renderer once.
 * It then draws a single stand manifestation once for each StandType and collects the model class
 * used each time. There must be at least twelve distinct classes, including the four named models.
 * draw builds a render state and submits it to a collector that does nothing, so any renderer that
 * fails while building state or submitting throws and fails the test.
 */
package net.mcreator.jjba.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.client.render.AxandEchoEggModel;
import net.mcreator.jjba.client.render.GoldExperienceRequiemModel;
import net.mcreator.jjba.client.render.ReferenceStandModel;
import net.mcreator.jjba.client.render.StandardSkinStandModel;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

/** J30: every jjba entity type has a renderer built at load from its baked layers, and each stand is drawn with a model. */
class RenderersTest {
	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	void everyEntityAndStandIsRendered() {
		try (TestGame game = TestGame.start()) {
			// Vanilla and other namespaces are skipped; only the mod's own entity types are drawn.
			for (var id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
				if (!id.getNamespace().equals("jjba"))
					continue;
				EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id).orElseThrow().value();
				Entity entity = type.create(game.level(), EntitySpawnReason.EVENT);
				// The registry id is the failure message, so a type whose create returns null is
				// named.
				assertNotNull(entity, id.toString());
				draw(Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity), entity);
			}

			// One manifestation and one renderer serve every stand; reading getModel after each
			// draw shows which model that stand was drawn with.
			StandManifestationEntity manifestation = StandModContent.STAND_MANIFESTATION.get().create(game.level(), EntitySpawnReason.EVENT);
			EntityRenderer renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(manifestation);
			Set<Class<?>> models = new HashSet<>();
			for (StandType stand : StandType.values()) {
				manifestation.setStandId(stand.id());
				// Every stand is drawn in the same "summon" animation state.
				manifestation.setAnimationState("summon");
				draw(renderer, manifestation);
				models.add(((LivingEntityRenderer) renderer).getModel().getClass());
			}
			// The stands' own models, the imported ones, the shared skin, reference and egg models are all in use.
			assertTrue(models.size() >= 12, models.toString());
			assertTrue(models.containsAll(Set.of(GoldExperienceRequiemModel.class, StandardSkinStandModel.class, ReferenceStandModel.class,
					AxandEchoEggModel.class)), models.toString());
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void draw(EntityRenderer renderer, Entity entity) {
		// A partial tick of 1.0F builds the state at the end of the current tick.
		EntityRenderState state = renderer.createRenderState(entity, 1.0F);
		renderer.submit(state, new PoseStack(), (pose, type, geometry) -> {
		}, Minecraft.getInstance().gameRenderer.getGameRenderState().levelRenderState.cameraRenderState);
	}
}
