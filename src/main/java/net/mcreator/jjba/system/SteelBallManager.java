/*
 * Tracks each player's left-click hold on the server and turns a long enough hold into a forged
 * steel ball item. Input updates go through setLeftClickHeld, which stamps the game time and
 * passes the flag to the player's own SteelBallEntity projectiles within 96 blocks. tick expires
 * stale holds and times how long a Zeppeli player has held while sneaking and looking at an
 * emerald block. After 100 ticks it grants one ball per hold, then drops entries for players who
 * are offline.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.SteelBallEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class SteelBallManager {
	/**
	 * Hold length in game ticks before forging; a hold that starts at tick 1000 forges at tick
	 * 1100.
	 */
	private static final int FORGE_TICKS = 100;
	/**
	 * Allowed gap since the last refresh: a refresh at tick 500 still counts as held at 508 but
	 * not at 509.
	 */
	private static final int INPUT_TIMEOUT = 8;

	/**
	 * Keyed by player UUID; an entry is created on the first input and removed by tick once that
	 * player is offline.
	 */
	private static final Map<UUID, InputState> INPUT = new HashMap<>();

	private SteelBallManager() {}

	public static void setLeftClickHeld(ServerPlayer player, boolean held) {
		InputState state = INPUT.computeIfAbsent(player.getUUID(), ignored -> new InputState());
		state.lastInputTick = player.level().getGameTime();
		state.held = held;
		// A release resets progress, so the next hold starts a fresh count and can forge again.
		if (!held) {
			state.forgeStartedAt = -1L;
			state.forged = false;
		}

		for (SteelBallEntity ball : player.level().getEntitiesOfClass(SteelBallEntity.class, player.getBoundingBox().inflate(96.0),
				projectile -> projectile.getOwner() == player)) {
			ball.setLeftClickHeld(held);
		}
	}

	public static boolean isLeftClickHeld(Player player) {
		InputState state = INPUT.get(player.getUUID());
		// The timeout is checked here too, so callers see a release between refreshes without
		// waiting for tick.
		return state != null && state.held && player.level().getGameTime() - state.lastInputTick <= INPUT_TIMEOUT;
	}

	public static boolean isForgingTarget(ServerPlayer player) {
		if (JoestarData.isZeppeli(player) && player.isShiftKeyDown()) {
			return emeraldBlockInSight(player);
		}
		return false;
	}

	public static void tick(MinecraftServer server) {
		Set<UUID> online = new HashSet<>();
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			online.add(player.getUUID());

			InputState state = INPUT.get(player.getUUID());
			if (state == null) continue;

			long now = player.level().getGameTime();
			// Input counts as released when the client stops refreshing it
			if (state.held && now - state.lastInputTick > INPUT_TIMEOUT) {
				state.held = false;
				state.forgeStartedAt = -1L;
				state.forged = false;
			}

			// Looking away or standing up restarts the count but keeps forged while still held, so
			// one hold yields at most one ball.
			if (!state.held || !isForgingTarget(player)) {
				state.forgeStartedAt = -1L;
				if (!state.held) state.forged = false;
				continue;
			}

			if (state.forgeStartedAt < 0L) {
				state.forgeStartedAt = now;
			}

			if (!state.forged && now - state.forgeStartedAt >= FORGE_TICKS) {
				ItemStack steelBall = new ItemStack(StandModContent.STEEL_BALL.get());
				// If the inventory cannot take the stack, the ball is dropped at the player.
				if (!player.getInventory().add(steelBall)) {
					player.drop(steelBall, false);
				}
				state.forged = true;

				ServerLevel level = player.level();
				level.playSound(null, player.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.45F, 1.65F);
				level.sendParticles(ParticleTypes.CRIT, player.getX(), player.getY() + 1.0, player.getZ(), 18, 0.35, 0.45, 0.35, 0.08);
			}
		}

		// This runs after the loop so the online set is complete before purging.
		INPUT.keySet().removeIf(id -> !online.contains(id));
	}

	private static boolean emeraldBlockInSight(ServerPlayer player) {
		// Block reach is 5 blocks, and fluids are not hit.
		HitResult hit = player.pick(5.0, 1.0F, false);
		return hit instanceof BlockHitResult blockHit && player.level().getBlockState(blockHit.getBlockPos()).is(Blocks.EMERALD_BLOCK);
	}

	private static final class InputState {
		boolean held;
		boolean forged;
		long lastInputTick = -1L;
		/**
		 * The value -1 means no forging count is running.
		 */
		long forgeStartedAt = -1L;
	}
}
