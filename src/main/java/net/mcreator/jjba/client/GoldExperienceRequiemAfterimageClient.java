/*
 * Draws a row of copies of a target player, but only for local players whose stand is not NONE.
 * apply records or clears a count, anchor point and facing for each target entity id. renderPlayer
 * runs after the target's normal render: it builds a throwaway player with the target's profile,
 * pose and equipment and submits it once per afterimage along a line across the stored facing.
 */
package net.mcreator.jjba.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.jjba.network.GoldExperienceRequiemAfterimagePayload;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/** Renders a row of afterimages of a target player, visible only to stand users. */
public final class GoldExperienceRequiemAfterimageClient {
    private static final Map<Integer, State> ACTIVE = new HashMap<>();

    private GoldExperienceRequiemAfterimageClient() {}

    public static void apply(GoldExperienceRequiemAfterimagePayload payload) {
        // A non-positive count is treated the same as an inactive payload.
        if (!payload.active() || payload.count() <= 0) {
            ACTIVE.remove(payload.targetEntityId());
        } else {
            ACTIVE.put(payload.targetEntityId(), new State(payload.count(),
                    new Vec3(payload.anchorX(), payload.anchorY(), payload.anchorZ()),
                    payload.yaw(), payload.pitch()));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderPlayer(RenderPlayerEvent.Post<?> event) {
        if (StandClientState.stand() == StandType.NONE) {
            return;
        }
        State state = ACTIVE.get(((AvatarRenderState) event.getRenderState()).id);
        Minecraft minecraft = Minecraft.getInstance();
        if (state == null || minecraft.level == null
                || !(minecraft.level.getEntity(((AvatarRenderState) event.getRenderState()).id) instanceof Player target)) {
            return;
        }

        // Client-only copy of the target; it is never added to the level.
        RemotePlayer afterimage = new RemotePlayer(minecraft.level, target.getGameProfile());
        afterimage.setYRot(state.yaw);
        afterimage.setYHeadRot(state.yaw);
        afterimage.setYBodyRot(state.yaw);
        afterimage.setXRot(state.pitch);
        afterimage.setPose(target.getPose());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Equipment is copied into the afterimage so it wears what the target wears in this
            // frame.
            afterimage.setItemSlot(slot, target.getItemBySlot(slot).copy());
        }

        // Facing is flattened to the horizontal plane; looking straight up or down leaves almost
        // no length, so +Z is used instead. Yaw 0 gives forward (0, 0, 1) and right (1, 0, 0).
        Vec3 forward = Vec3.directionFromRotation(state.pitch, state.yaw).multiply(1D, 0D, 1D);
        if (forward.lengthSqr() < 0.0001D) {
            forward = new Vec3(0D, 0D, 1D);
        }
        forward = forward.normalize();
        Vec3 right = new Vec3(forward.z, 0D, -forward.x);
        EntityRenderer renderer = event.getRenderer();
        for (int index = 0; index < state.count; index++) {
            // Offsets are centred on index 7, so index 0 sits 4.83 blocks along -right and index 7
            // sits on the anchor line; every copy stands 0.65 blocks behind the anchor.
            double sideways = (index - 7) * 0.69D;
            Vec3 position = state.anchor.add(right.scale(sideways)).subtract(forward.scale(0.65D));
            afterimage.setPos(position);
            // One entity is reused for every copy, which works because each render state is
            // captured right after its setPos.
            EntityRenderState renderState = renderer.createRenderState(afterimage, event.getPartialTick());
            renderer.submit(renderState, event.getPoseStack(), event.getSubmitNodeCollector(),
                    minecraft.gameRenderer.getGameRenderState().levelRenderState.cameraRenderState);
        }
    }

    private record State(int count, Vec3 anchor, float yaw, float pitch) {}
}
