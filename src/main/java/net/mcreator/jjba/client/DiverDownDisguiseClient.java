/*
 * Draws living entities that carry a disguise as a player wearing another player's skin. apply
 * keeps one map entry per disguised target, keyed by its client entity id. render runs on the
 * living render event: it finds the entity being drawn, poses a cached fake player like it,
 * submits the fake's render state and cancels the original draw. Fake players are cached per skin
 * owner and shared by every disguise that uses that owner.
 */
package net.mcreator.jjba.client;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.network.DiverDownDisguisePayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/** Renders disguised living entities as a player with the skin owner's skin. */
public final class DiverDownDisguiseClient {
    /**
     * Client entity id to disguise; apply keeps at most one entry per target UUID.
     */
    private static final Map<Integer, Disguise> BY_ENTITY = new HashMap<>();
    /**
     * True only while the fake is being submitted, so any render event raised during that time
     * returns at the first check instead of being disguised again.
     */
    private static boolean replacing;

    private DiverDownDisguiseClient() {}

    public static void apply(DiverDownDisguisePayload payload) {
        // Any earlier entry for the same target is dropped first, so a changed entity id or an
        // inactive payload clears the old disguise.
        BY_ENTITY.entrySet().removeIf(entry -> entry.getValue().target.equals(payload.targetId()));
        if (payload.active() && payload.targetEntityId() >= 0) {
            BY_ENTITY.put(payload.targetEntityId(), new Disguise(payload.targetId(),
                    payload.skinOwnerId(), payload.skinOwnerName()));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void render(RenderLivingEvent.Pre event) {
        if (replacing || event.isCanceled()) {
            return;
        }
        EntityRenderState originalState = event.getRenderState();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        Disguise disguise = null;
        LivingEntity target = null;
        // The entity behind the render state is found by matching its type and a squared distance
        // under 0.01, which means within 0.1 blocks of the state's position; the first match wins.
        for (Map.Entry<Integer, Disguise> entry : BY_ENTITY.entrySet()) {
            if (minecraft.level.getEntity(entry.getKey()) instanceof LivingEntity candidate
                    && candidate.getType() == originalState.entityType) {
                double dx = candidate.getX() - originalState.x;
                double dy = candidate.getY() - originalState.y;
                double dz = candidate.getZ() - originalState.z;
                if (dx * dx + dy * dy + dz * dz < 0.01D) {
                    disguise = entry.getValue();
                    target = candidate;
                    break;
                }
            }
        }
        if (disguise == null || target == null) {
            return;
        }

        SkinPlayer fake = disguise.fake(minecraft.level);
        if (fake == null) {
            return;
        }
        sync(fake, target);
        EntityRenderer renderer = minecraft.getEntityRenderDispatcher().getRenderer(fake);
        EntityRenderState skinState = renderer.createRenderState(fake, event.getPartialTick());
        // The original name tag and score text are carried over so the disguise still shows the
        // real entity's labels.
        skinState.nameTag = originalState.nameTag;
        skinState.scoreText = originalState.scoreText;
        try {
            replacing = true;
            renderer.submit(skinState, event.getPoseStack(), event.getSubmitNodeCollector(),
                    minecraft.gameRenderer.getGameRenderState().levelRenderState.cameraRenderState);
            // Cancelling stops the original model from also being drawn, and the finally clears
            // the guard even if submit throws.
            event.setCanceled(true);
        } finally {
            replacing = false;
        }
    }

    private static void sync(SkinPlayer fake, LivingEntity target) {
        fake.setPos(target.getX(), target.getY(), target.getZ());
        fake.setYRot(target.getYRot());
        fake.setYHeadRot(target.getYHeadRot());
        // Body yaw is set from the target's getYRot, while the previous-tick rotations are copied
        // directly so partial-tick interpolation follows the target.
        fake.setYBodyRot(target.getYRot());
        fake.setXRot(target.getXRot());
        fake.yRotO = target.yRotO;
        fake.yHeadRotO = target.yHeadRotO;
        fake.yBodyRotO = target.yBodyRotO;
        fake.xRotO = target.xRotO;
        fake.tickCount = target.tickCount;
        fake.setDeltaMovement(target.getDeltaMovement());
        fake.setInvisible(false);
        fake.setPose(target.getPose());
        // The walk speed target is horizontal speed times 3.6, so 0.2 blocks per tick gives 0.72.
        fake.walkAnimation.update((float) target.getDeltaMovement().horizontalDistance() * 3.6F, 0.55F, 1F);
    }

    private record Disguise(UUID target, UUID owner, String ownerName) {
        private static final Map<UUID, SkinPlayer> FAKES = new HashMap<>();

        /**
         * A fake is rebuilt when the owner has none yet or the cached one belongs to another
         * level.
         */
        SkinPlayer fake(ClientLevel level) {
            SkinPlayer current = FAKES.get(owner);
            if (current == null || current.level() != level) {
                current = new SkinPlayer(level, new GameProfile(owner, ownerName));
                FAKES.put(owner, current);
            }
            return current;
        }
    }

    private static final class SkinPlayer extends RemotePlayer {
        SkinPlayer(ClientLevel level, GameProfile profile) {
            super(level, profile);
            byte parts = 0;
            for (PlayerModelPart part : PlayerModelPart.values()) {
                // Every model part mask is ORed in so all skin layers are enabled on the fake.
                parts |= (byte) part.getMask();
            }
            this.entityData.set(DATA_PLAYER_MODE_CUSTOMISATION, parts);
        }
    }
}
