package net.mcreator.jjba.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

public final class LimpBizkitClientVisibility {
	private LimpBizkitClientVisibility() {
	}

	/**
	 * Hides entities flagged as resurrected; since render states hold no entity, the entity of the
	 * same type whose interpolated position matches the state within a Manhattan distance of 0.01 is taken as
	 * the rendered one.
	 */
	public static void hideResurrected(RenderLivingEvent.Pre event) {
        if (event.isCanceled()) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return;
        EntityRenderState state = event.getRenderState();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living) || entity.getType() != state.entityType) continue;
            float partialTick = event.getPartialTick();
            double distance = Math.abs(Mth.lerp(partialTick, entity.xOld, entity.getX()) - state.x)
                + Math.abs(Mth.lerp(partialTick, entity.yOld, entity.getY()) - state.y)
                + Math.abs(Mth.lerp(partialTick, entity.zOld, entity.getZ()) - state.z);
            if (distance < 0.01 && living.getPersistentData().getBooleanOr("jjba_limp_bizkit_resurrection", false)) {
                event.setCanceled(true);
                return;
            }
        }
    }
}
