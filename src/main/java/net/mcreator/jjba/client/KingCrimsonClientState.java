package net.mcreator.jjba.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.network.KingCrimsonStatePayload;
import net.mcreator.jjba.system.KingCrimsonTimeEraseManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/**
 * Client copy of each King Crimson owner's time erase, as KingCrimsonTimeEraseManager broadcasts
 * it, keyed by owner UUID. While time is erased it draws the owner's copy at its recorded pose and
 * shows the time left.
 */
public final class KingCrimsonClientState {
	/**
	 * The server broadcasts every 5 ticks while a session runs, but a session can end without a
	 * clear reaching this client (the owner logs out, or the clear goes to the owner's new
	 * dimension). An entry not refreshed for 40 client ticks (2 seconds) is dropped.
	 */
	private static final int STALE_TICKS = 40;
	/**
	 * At most one entry per owner; each broadcast replaces the older entry.
	 */
	private static final Map<UUID, State> STATES = new HashMap<>();
	/**
	 * The level the entries belong to. Another level (or none) makes them all stale; sessions
	 * running in the new level are refilled by its broadcasts, which come every 5 ticks.
	 */
	private static ClientLevel stateLevel;
	/**
	 * Owners whose copy renderPlayer has drawn this frame. Player rendering runs before the
	 * after-entities stage, so renderLevel skips these and then empties the set for the next frame.
	 */
	private static final Set<UUID> DRAWN_WITH_OWNER = new HashSet<>();

	private KingCrimsonClientState() {
	}

	public static void apply(KingCrimsonStatePayload payload) {
		// A level change is handled before storing, so this update lands in the emptied map
		// instead of being cleared with the old entries.
		followLevel(Minecraft.getInstance());
		// The fifth field, named moveReal in the payload, carries the server's clear flag: it is
		// set once the session ends, and the owner's state goes with it.
		if (payload.moveReal()) {
			STATES.remove(payload.ownerId());
			return;
		}
		State previous = STATES.get(payload.ownerId());
		State state = new State(payload.timeErase(), payload.remainingTicks(), payload.copyActive(),
				new Vec3(payload.copyX(), payload.copyY(), payload.copyZ()), payload.copyYaw(), payload.copyPitch(),
				payload.ownerName());
		// The copy entity is kept across updates, since one arrives every 5 ticks.
		if (previous != null)
			state.copy = previous.copy;
		// The new State starts with ticksSinceUpdate at 0, so each broadcast keeps the owner for
		// another 40 ticks.
		STATES.put(payload.ownerId(), state);
	}

	/**
	 * Counts the time left down between broadcasts, so the overlay runs smoothly, and drops entries
	 * the server has stopped refreshing.
	 */
	public static void tick() {
		followLevel(Minecraft.getInstance());
		// The counter is raised before the check, so an entry outlives its last update by 40 ticks
		// and goes on the 41st.
		STATES.values().removeIf(state -> ++state.ticksSinceUpdate > STALE_TICKS);
		// The count stops at 0; the next broadcast overwrites it anyway.
		for (State state : STATES.values()) {
			if (state.remainingTicks > 0)
				state.remainingTicks--;
		}
	}

	/**
	 * Draws the copy beside another owner whose player model is being drawn. The pose stack stands
	 * at that owner's rendered position, so the copy is moved by its offset from there. The local
	 * player is also drawn in screens such as the inventory, away from the level, so the local
	 * owner's copy is always left to renderLevel.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void renderPlayer(RenderPlayerEvent.Post<?> event) {
		Minecraft minecraft = Minecraft.getInstance();
		AvatarRenderState rendered = (AvatarRenderState) event.getRenderState();
		// An id not in the level, or not a player, draws nothing here; renderLevel still covers
		// that copy.
		if (minecraft.level == null || !(minecraft.level.getEntity(rendered.id) instanceof Player owner)
				|| owner == minecraft.player) {
			return;
		}
		State state = STATES.get(owner.getUUID());
		if (state == null || !state.copyActive) {
			return;
		}
		RemotePlayer copy = state.copy(minecraft.level, owner.getUUID());
		EntityRenderer renderer = event.getRenderer();
		// Example: a copy at x 10 beside an owner drawn at x 7 is moved 3 along x from the owner's
		// pose stack.
		submitCopy(copy, renderer, event.getPoseStack(), event.getSubmitNodeCollector(),
				state.copyPosition.subtract(new Vec3(rendered.x, rendered.y, rendered.z)));
		// Recorded only after drawing, so renderLevel skips exactly the copies drawn here.
		DRAWN_WITH_OWNER.add(owner.getUUID());
	}

	/**
	 * Draws the copies that renderPlayer did not: the local owner's, and those of owners not drawn
	 * this frame because they are out of view or not loaded on this client. The level is drawn
	 * relative to the camera, so each copy is moved by its offset from the camera.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void renderLevel(RenderLevelStageEvent.AfterEntities event) {
		Minecraft minecraft = Minecraft.getInstance();
		// With no level or no entries nothing is drawn, but the set is still emptied below.
		if (minecraft.level != null && !STATES.isEmpty()) {
			CameraRenderState camera = minecraft.gameRenderer.getGameRenderState().levelRenderState.cameraRenderState;
			for (Map.Entry<UUID, State> entry : STATES.entrySet()) {
				State state = entry.getValue();
				if (!state.copyActive || DRAWN_WITH_OWNER.contains(entry.getKey())) {
					continue;
				}
				RemotePlayer copy = state.copy(minecraft.level, entry.getKey());
				EntityRenderer renderer = minecraft.getEntityRenderDispatcher().getRenderer(copy);
				submitCopy(copy, renderer, event.getPoseStack(), event.getSubmitNodeCollector(),
						state.copyPosition.subtract(camera.pos));
			}
		}
		// Emptied every frame, so owners drawn last frame are not skipped in the next.
		DRAWN_WITH_OWNER.clear();
	}

	/**
	 * Lists every owner whose time erase is running, each with the time left and a bar measured
	 * against the full replay.
	 */
	public static void renderOverlay(RenderGuiEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.options.hideGui || STATES.isEmpty()) {
			return;
		}
		GuiGraphicsExtractor graphics = event.getGuiGraphics();
		int width = 160;
		// Centred: on a screen 480 wide, x is 240 - 80 = 160.
		int x = graphics.guiWidth() / 2 - width / 2;
		int row = 0;
		for (Map.Entry<UUID, State> entry : STATES.entrySet()) {
			State state = entry.getValue();
			// Recording and the plain replay are shown by the owner's stand HUD; only erased time
			// is shown here, to everyone in the dimension.
			if (!state.timeErase) {
				continue;
			}
			// Panels stack downwards from y 24, 22 pixels apart.
			int y = 24 + row * 22;
			String label = entry.getKey().equals(minecraft.player.getUUID()) ? "TIME ERASE"
					: state.ownerName + ": TIME ERASE";
			graphics.fill(x, y, x + width, y + 20, 0xB0180408);
			graphics.text(minecraft.font, label, x + 4, y + 3, 0xFFFF3045);
			// 20 ticks per second, so 50 ticks show as 2.5s.
			graphics.text(minecraft.font, String.format("%.1fs", state.remainingTicks / 20.0D), x + width - 30, y + 3,
					0xFFDDDDDD);
			// The fraction is clamped to 0..1, so a count above the replay length cannot overrun
			// the bar.
			double left = Math.max(0.0D, Math.min(1.0D,
					state.remainingTicks / (double) KingCrimsonTimeEraseManager.REPLAY_TICKS));
			graphics.fill(x + 4, y + 14, x + width - 4, y + 17, 0xFF3B2025);
			// The fill is 152 pixels times the fraction; half the replay left gives 76.
			graphics.fill(x + 4, y + 14, x + 4 + (int) ((width - 8) * left), y + 17, 0xFFEF5364);
			// Only drawn panels advance the row, so skipped owners leave no gap.
			row++;
		}
	}

	private static void followLevel(Minecraft minecraft) {
		// Compared by reference: a new ClientLevel object, even for the same dimension, clears
		// every entry.
		if (minecraft.level != stateLevel) {
			STATES.clear();
			stateLevel = minecraft.level;
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void submitCopy(RemotePlayer copy, EntityRenderer renderer, PoseStack poseStack,
			SubmitNodeCollector collector, Vec3 offset) {
		// The copy is posed once and never moves, so a partial tick of 1 takes its current
		// position and angles rather than blending them with stale previous ones.
		EntityRenderState renderState = renderer.createRenderState(copy, 1.0F);
		// The push is matched by the pop below, so the offset does not leak into later drawing.
		poseStack.pushPose();
		poseStack.translate((float) offset.x, (float) offset.y, (float) offset.z);
		renderer.submit(renderState, poseStack, collector,
				Minecraft.getInstance().gameRenderer.getGameRenderState().levelRenderState.cameraRenderState);
		poseStack.popPose();
	}

	private static final class State {
		/**
		 * True only while the owner moves in erased time; the server sends the same flag as
		 * copyActive.
		 */
		private final boolean timeErase;
		/**
		 * Counted down locally each tick and replaced by every broadcast.
		 */
		private int remainingTicks;
		private final boolean copyActive;
		/**
		 * The owner's pose when the session or the time erase began.
		 */
		private final Vec3 copyPosition;
		private final float copyYaw;
		private final float copyPitch;
		private final String ownerName;
		private int ticksSinceUpdate;
		/**
		 * Carried over by apply and rebuilt by copy() when the level changes.
		 */
		private RemotePlayer copy;

		private State(boolean timeErase, int remainingTicks, boolean copyActive, Vec3 copyPosition, float copyYaw,
				float copyPitch, String ownerName) {
			this.timeErase = timeErase;
			// Negative counts are clamped to zero, so the overlay never shows a negative time.
			this.remainingTicks = Math.max(0, remainingTicks);
			this.copyActive = copyActive;
			this.copyPosition = copyPosition;
			this.copyYaw = copyYaw;
			this.copyPitch = copyPitch;
			this.ownerName = ownerName;
		}

		/**
		 * A client-only player with the owner's profile, never added to the level; made once per
		 * level and posed at the recorded copy pose on every call.
		 */
		private RemotePlayer copy(ClientLevel level, UUID ownerId) {
			// A copy made for an earlier level is replaced, not drawn against the new one.
			if (copy == null || copy.level() != level) {
				copy = new RemotePlayer(level, new GameProfile(ownerId, ownerName));
			}
			// The entity can come from an earlier State with another pose, so it is posed again on
			// every call.
			copy.setPos(copyPosition);
			copy.setYRot(copyYaw);
			// Head and body get the same yaw, so the model faces one way with no head turn.
			copy.setYHeadRot(copyYaw);
			copy.setYBodyRot(copyYaw);
			copy.setXRot(copyPitch);
			return copy;
		}
	}
}
