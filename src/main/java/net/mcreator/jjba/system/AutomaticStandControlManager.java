/*
 * Keeps a remote-control state for each player driving an automatic stand, keyed by player UUID in
 * a static map. toggle creates the state by anchoring the player's position, dimension and
 * rotation. acceptInput replaces the state with clamped movement and look input. tickPlayer pins
 * the body back to the anchor on each call, and tickManifestation moves the manifestation entity
 * from the stored input. abilityOrigin, abilityLook and controlledEntityId let callers aim from
 * the stand while control lasts. Control ends on a second toggle, on a dimension change, on death,
 * on unsummon or when the stand loses the automatic category.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandCategory;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Command/remote-control model for automatic stands.
 *
 * The controlled thing is never the player's body, hitbox, head, armour, or
 * held items. Movement is redirected into the actual manifestation entity, and
 * the player body remains pinned exactly where the stand manifested.
 */
public final class AutomaticStandControlManager {
	/**
	 * Holds one immutable ControlState per controlling player; every update replaces the entry
	 * instead of mutating it.
	 */
	private static final Map<UUID, ControlState> CONTROLS = new HashMap<>();

	private AutomaticStandControlManager() {
	}

	/**
	 * Returns true both when control is released and when it starts. Returns false when the stand
	 * is not automatic, has no physical manifestation, or is SURVIVOR.
	 */
	public static boolean toggle(ServerPlayer source) {
		if (isControlling(source)) {
			clear(source);
			StandAbilityEngineFeedback.release(source);
			return true;
		}
		if (!StandData.getStand(source).hasCategory(StandCategory.AUTOMATIC) || StandData.getStand(source).noPhysicalManifestation())
			return false;
		if (StandData.getStand(source) == StandType.SURVIVOR) {
			StandAbilityEngineFeedback.unavailable(source);
			return false;
		}
		// Summons the stand first so that tickManifestation has an entity to move.
		if (!StandData.isSummoned(source)) {
			StandData.setSummoned(source, true);
			StandManifestationManager.animateSummon(source);
		}
		// Aim and body heading both start from the current rotation, with no movement and no
		// vertical input. The entity id stays -1 until tickManifestation sees the manifestation.
		CONTROLS.put(source.getUUID(), new ControlState(source.position(), source.level().dimension(),
				source.getYRot(), source.getXRot(), source.getYRot(), source.getXRot(), 0f, 0f, false, false, -1));
		StandAbilityEngineFeedback.start(source);
		StandNetwork.sync(source);
		return true;
	}

	public static boolean isControlling(ServerPlayer source) {
		return CONTROLS.containsKey(source.getUUID());
	}

	public static void clear(ServerPlayer source) {
		// Syncs only when an entry was actually removed.
		if (CONTROLS.remove(source.getUUID()) != null)
			StandNetwork.sync(source);
	}

	/**
	 * Removes the entry without a network sync, for callers that have only the UUID.
	 */
	public static void clear(UUID playerId) {
		CONTROLS.remove(playerId);
	}

	public static void acceptInput(ServerPlayer source, float forward, float strafe, boolean up, boolean down, float yaw, float pitch) {
		ControlState current = CONTROLS.get(source.getUUID());
		// Input arriving from a different dimension than the anchor ends control entirely.
		if (current == null || source.level().dimension() != current.dimension) {
			clear(source);
			return;
		}
		// Non-finite input is dropped and the previous input is kept. Forward and strafe are
		// clamped to [-1, 1] and pitch to [-90, 90], while yaw is stored unclamped; for example, a
		// forward value of 3.0 becomes 1.0.
		if (!Float.isFinite(forward) || !Float.isFinite(strafe) || !Float.isFinite(yaw) || !Float.isFinite(pitch))
			return;
		CONTROLS.put(source.getUUID(), current.withInput(
				Math.max(-1f, Math.min(1f, forward)),
				Math.max(-1f, Math.min(1f, strafe)),
				up,
				down,
				yaw,
				Math.max(-90f, Math.min(90f, pitch))));
	}

	/**
	 * Freeze the real body exactly at the manifest anchor, keeping the body
	 * heading it had when control started.
	 */
	public static void tickPlayer(ServerPlayer source) {
		ControlState state = CONTROLS.get(source.getUUID());
		if (state == null)
			return;
		if (!source.isAlive() || !StandData.isSummoned(source) || !StandData.getStand(source).hasCategory(StandCategory.AUTOMATIC)
				|| source.level().dimension() != state.dimension) {
			clear(source);
			return;
		}
		// Velocity is zeroed and fall distance reset along with the position, so the pinned body
		// neither drifts nor builds up fall distance.
		source.setPos(state.bodyAnchor.x, state.bodyAnchor.y, state.bodyAnchor.z);
		source.setDeltaMovement(Vec3.ZERO);
		source.resetFallDistance();
		source.setYRot(state.bodyYaw);
		source.setYHeadRot(state.bodyYaw);
		source.setYBodyRot(state.bodyYaw);
		source.setXRot(state.bodyPitch);
	}

	public static void tickManifestation(ServerPlayer source, StandManifestationEntity stand) {
		ControlState state = CONTROLS.get(source.getUUID());
		if (state == null)
			return;
		// Caches the entity id when the manifestation changes and syncs it.
		if (state.entityId != stand.getId()) {
			state = state.withEntity(stand.getId());
			CONTROLS.put(source.getUUID(), state);
			StandNetwork.sync(source);
		}
		// Flattens the look direction to the horizontal plane, and strafe is that vector turned a
		// quarter circle. For example, forward (0, 0, 1) gives a strafe of (-1, 0, 0).
		Vec3 forward = Vec3.directionFromRotation(state.pitch, state.yaw).multiply(1, 0, 1).normalize();
		Vec3 strafe = new Vec3(-forward.z, 0, forward.x);
		Vec3 horizontal = forward.scale(state.forward).add(strafe.scale(state.strafe));
		// Diagonal input such as forward 1 with strafe 1 has a length of about 1.41, so it is
		// normalized before scaling; every direction then moves at most 0.34 blocks per call.
		if (horizontal.lengthSqr() > 1)
			horizontal = horizontal.normalize();
		horizontal = horizontal.scale(0.34);
		Vec3 target = stand.position().add(horizontal);
		// The whole step is skipped when the moved bounding box would collide; there is no partial
		// move.
		if (stand.level().noCollision(stand, stand.getBoundingBox().move(horizontal)))
			stand.setPos(target.x, target.y, target.z);
		// Only flying stands rise or sink, by 0.26 per call, and up wins when both keys are held.
		if (canFly(source) && (state.up || state.down)) {
			Vec3 vertical = new Vec3(0, state.up ? 0.26 : -0.26, 0);
			if (stand.level().noCollision(stand, stand.getBoundingBox().move(vertical)))
				stand.setPos(stand.getX(), stand.getY() + vertical.y, stand.getZ());
		}
		// With gravity off and velocity zeroed, the setPos calls above are the stand's only
		// movement.
		stand.noPhysics = false;
		stand.setNoGravity(true);
		stand.setYRot(state.yaw);
		stand.setYBodyRot(state.yaw);
		stand.setYHeadRot(state.yaw);
		stand.setXRot(state.pitch);
		stand.setDeltaMovement(Vec3.ZERO);
		// Uses the requested step, not the applied one, against a squared threshold of 0.001. Full
		// input gives 0.1156 and walks, while forward 0.05 gives about 0.0003 and idles.
		stand.setAnimationState(horizontal.lengthSqr() > 0.001 ? "remote_control_walk" : "remote_control_idle");
	}

	/**
	 * Aims from 1.25 above the stand's feet while controlling, otherwise from the player's eyes.
	 */
	public static Vec3 abilityOrigin(ServerPlayer source) {
		if (isControlling(source)) {
			StandManifestationEntity stand = StandManifestationManager.manifestationFor(source);
			if (stand != null)
				return stand.position().add(0, 1.25, 0);
		}
		return source.getEyePosition();
	}

	/**
	 * Uses the stored aim rather than the pinned body's rotation.
	 */
	public static Vec3 abilityLook(ServerPlayer source) {
		ControlState state = CONTROLS.get(source.getUUID());
		return state == null ? source.getLookAngle().normalize()
				: Vec3.directionFromRotation(state.pitch, state.yaw).normalize();
	}

	/**
	 * Returns -1 when not controlling or when no manifestation is found.
	 */
	public static int controlledEntityId(ServerPlayer source) {
		StandManifestationEntity stand = isControlling(source) ? StandManifestationManager.manifestationFor(source) : null;
		return stand == null ? -1 : stand.getId();
	}

	/**
	 * Vertical control is limited to these three stands.
	 */
	private static boolean canFly(ServerPlayer source) {
		return switch (StandData.getStand(source)) {
			case MANHATTAN_TRANSFER, DRAGONS_DREAM, WONDER_OF_U -> true;
			default -> false;
		};
	}

	/**
	 * bodyYaw and bodyPitch stay frozen from the start of control, while yaw and pitch follow the
	 * input.
	 */
	private record ControlState(Vec3 bodyAnchor, ResourceKey<Level> dimension,
			float yaw, float pitch, float bodyYaw, float bodyPitch, float forward, float strafe,
			boolean up, boolean down, int entityId) {
		ControlState withInput(float forward, float strafe, boolean up, boolean down, float yaw, float pitch) {
			return new ControlState(bodyAnchor, dimension, yaw, pitch, bodyYaw, bodyPitch,
					forward, strafe, up, down, entityId);
		}

		ControlState withEntity(int entityId) {
			return new ControlState(bodyAnchor, dimension, yaw, pitch, bodyYaw, bodyPitch,
					forward, strafe, up, down, entityId);
		}
	}

	private static final class StandAbilityEngineFeedback {
		static void start(ServerPlayer source) {
			StandAbilityEngine.feedback(source, "AUTOMATIC STAND CONTROL", ChatFormatting.AQUA);
		}

		static void release(ServerPlayer source) {
			StandAbilityEngine.feedback(source, "STAND CONTROL RELEASED", ChatFormatting.GRAY);
		}

		static void unavailable(ServerPlayer source) {
			StandAbilityEngine.feedback(source,
					"Survivor has no controllable manifestation.", ChatFormatting.AQUA);
		}
	}
}
