/*
 * Plays a client-side cinematic while a stand arrow sequence runs. apply records or drops a
 * sequence per player entity id from server payloads. tick expires sequences and makes tracked
 * players swing every eight ticks. While the local player has a sequence, tick also moves an
 * invisible armor-stand camera that looks back at them. blockTurn freezes mouse turning during
 * that time, and restoreCamera hands the view back to the player once nothing is active.
 */
package net.mcreator.jjba.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.mcreator.jjba.network.StandArrowCinematicPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

public final class StandArrowCinematicClient {
    /**
     * Both values are in ticks, and the start is measured on the local player's tick counter.
     */
    private record ClientSequence(int startTick, int duration) {
    }

    /**
     * Keyed by entity id, so each player has at most one entry, and a new payload for the same
     * player restarts its timer.
     */
    private static final Map<Integer, ClientSequence> ACTIVE = new HashMap<>();
    private static ArmorStand camera;

	private StandArrowCinematicClient() {
	}

	public static void apply(StandArrowCinematicPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!payload.active()) {
            ACTIVE.remove(payload.playerEntityId());
            restoreCamera(minecraft);
            return;
        }
        // The start tick is the local player's tickCount at receipt, or 0 when there is no player.
        ACTIVE.put(payload.playerEntityId(), new ClientSequence(minecraft.player == null ? 0 : minecraft.player.tickCount, payload.durationTicks()));
        if (minecraft.level != null && minecraft.level.getEntity(payload.playerEntityId()) instanceof Player player) {
            player.swing(InteractionHand.MAIN_HAND, true);
        }
    }

	/**
	 * Only the local player's own sequence drives the camera and input lock; other players'
	 * sequences only make them swing.
	 */
	public static boolean active() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player != null && ACTIVE.containsKey(minecraft.player.getId());
    }

	public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) {
            restoreCamera(minecraft);
            return;
        }
        int now = minecraft.player.tickCount;
        Iterator<Map.Entry<Integer, ClientSequence>> iterator = ACTIVE.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ClientSequence> entry = iterator.next();
            // Entries expire 12 ticks after their duration; e.g. an entry started at 100 with
            // duration 40 is removed at tick 153.
            if (now - entry.getValue().startTick() > entry.getValue().duration() + 12) {
                iterator.remove();
                continue;
            }
            if (now % 8 == 0 && minecraft.level.getEntity(entry.getKey()) instanceof Player tracked) {
                tracked.swing(InteractionHand.MAIN_HAND, true);
            }
        }
        if (!active()) {
            restoreCamera(minecraft);
            return;
        }
        if (now % 8 == 0) minecraft.player.swing(InteractionHand.MAIN_HAND, true);
        if (!(minecraft.level.getEntity(minecraft.player.getId()) instanceof Player player)) return;
        // A new camera is built on first use and after the level changes, since the entity belongs
        // to one level.
        if (camera == null || camera.level() != minecraft.level) {
            camera = new ArmorStand(EntityType.ARMOR_STAND, minecraft.level);
            camera.setInvisible(true);
            camera.setNoGravity(true);
            camera.noPhysics = true;
            camera.setSilent(true);
        }
        Vec3 origin = player.getEyePosition();
        Vec3 forward = player.getLookAngle().normalize();
        // The target point is 4.5 blocks ahead of the feet along the look direction and 2 blocks
        // up, so the camera faces the player from the front.
        Vec3 desired = player.position().add(forward.scale(4.5)).add(0.0, 2.0, 0.0);
        BlockHitResult hit = minecraft.level.clip(new ClipContext(origin, desired, ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, player));
        // If blocks lie between the eyes and the target, the camera stops 0.35 blocks short of the
        // hit so it does not end up inside them.
        if (hit.getType() != HitResult.Type.MISS) desired = hit.getLocation().subtract(forward.scale(0.35));
        // A newly built armor stand sits at the origin; in that case it jumps straight to the
        // target instead of gliding across the world.
        boolean fresh = camera.position().equals(Vec3.ZERO);
        // Otherwise the camera closes 22% of the remaining gap each tick.
        Vec3 smoothed = fresh ? desired : camera.position().lerp(desired, 0.22);
        camera.setOldPosAndRot();
        camera.setPos(smoothed.x, smoothed.y, smoothed.z);
        // Yaw is turned 180 degrees to face back at the player; pitch is 35% of the player's,
        // clamped to ±35, so e.g. 60 becomes 21.
        camera.setYRot(player.getYRot() + 180.0F);
        camera.setXRot(Math.max(-35.0F, Math.min(35.0F, player.getXRot() * 0.35F)));
        // Resetting the old position a second time stops the first frame from interpolating from
        // the origin.
        if (fresh) camera.setOldPosAndRot();
        if (minecraft.getCameraEntity() != camera) minecraft.setCameraEntity(camera);
    }

	public static void blockTurn(CalculatePlayerTurnEvent event) {
        if (!active()) return;
        // A sensitivity of -1/3 makes the mouse turn factor zero.
        event.setMouseSensitivity(-1.0 / 3.0);
        // Cinematic smoothing is switched off for the duration of the sequence as well.
        event.setCinematicCameraEnabled(false);
    }

	public static void renderPlayer(RenderPlayerEvent.Pre<?> event) {
        return;
    }

	private static void restoreCamera(Minecraft minecraft) {
        if (camera != null) {
            // The camera entity is discarded, and the view goes back to the player only if it
            // still points elsewhere.
            camera.discard();
            camera = null;
            if (minecraft.player != null && minecraft.getCameraEntity() != minecraft.player) {
                minecraft.setCameraEntity(minecraft.player);
            }
        }
    }
}
