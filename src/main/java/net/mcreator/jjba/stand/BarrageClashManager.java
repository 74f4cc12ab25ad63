/*
 * Runs a timed button-mashing contest between two players whose barrages meet, then hurts and
 * knocks back the loser. Both players' UUIDs map to one shared Clash in a static map, so tick,
 * addPresses and cancel work with either participant. tick finds an opponent, starts the clash,
 * pins both players to their anchors and counts down once per game tick, while addPresses feeds
 * the score. Resolving or cancelling removes both entries and tells both clients the clash is
 * over.
 */
package net.mcreator.jjba.stand;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.network.BarrageClashPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class BarrageClashManager {
	/**
	 * This is the number of distinct game ticks the countdown runs once started.
	 */
	private static final int CLASH_TICKS = 7;
	/**
	 * The limit is seven blocks, squared, between the two barrage origins.
	 */
	private static final double MAX_STAND_DISTANCE_SQR = 49.0;
	private static final Map<UUID, Clash> CLASHES = new HashMap<>();

	private BarrageClashManager() {
	}

	/**
	 * Returns whether the player is still clashing after this call. The one exception is a clash
	 * won instantly by Star Platinum, which returns true on the tick it was decided.
	 */
	public static boolean tick(ServerPlayer player) {
		Clash clash = CLASHES.get(player.getUUID());
		if (clash == null) {
			ServerPlayer opponent = findOpponent(player);
			if (opponent == null)
				return false;

			start(player, opponent);
			clash = CLASHES.get(player.getUUID());
			if (clash == null)
				return true;
		}

		// If either side died, unsummoned or stopped barraging, both players are released and both
		// barrages stopped.
		if (!valid(clash.first) || !valid(clash.second)) {
			cancel(clash.first);
			return false;
		}

		freeze(clash.first, clash.firstAnchor);
		freeze(clash.second, clash.secondAnchor);
		long now = player.level().getGameTime();
		// Both participants call tick on the same game tick, and this check makes the countdown
		// drop once per game tick rather than once per call. For example, a clash started at time
		// T reads 6 after T, reaches 0 at T+6 and resolves.
		if (clash.lastProcessedTick != now) {
			clash.lastProcessedTick = now;
			clash.remainingTicks--;
			if (clash.remainingTicks <= 0) {
				resolve(clash);
				return false;
			}
			PacketDistributor.sendToPlayer(clash.first, new BarrageClashPayload(true, clash.remainingTicks));
			PacketDistributor.sendToPlayer(clash.second, new BarrageClashPayload(true, clash.remainingTicks));
		}
		return CLASHES.containsKey(player.getUUID());
	}

	public static boolean isClashing(ServerPlayer player) {
		return player != null && CLASHES.containsKey(player.getUUID());
	}

	public static void addPresses(ServerPlayer player, int presses) {
		Clash clash = CLASHES.get(player.getUUID());
		if (clash == null || presses <= 0)
			return;
		// Each call counts at most 20 presses, and a side's total stops at 1000; for example, 35
		// presses from a side at 990 adds 20 and caps the total at 1000. Players are matched by
		// reference.
		int accepted = Math.min(20, presses);
		if (clash.first == player)
			clash.firstPresses = Math.min(1000, clash.firstPresses + accepted);
		else if (clash.second == player)
			clash.secondPresses = Math.min(1000, clash.secondPresses + accepted);
	}

	/**
	 * Unlike end, this also stops both barrages, and either participant may be passed.
	 */
	public static void cancel(ServerPlayer player) {
		Clash clash = player == null ? null : CLASHES.get(player.getUUID());
		if (clash == null)
			return;
		CLASHES.remove(clash.first.getUUID());
		CLASHES.remove(clash.second.getUUID());
		PacketDistributor.sendToPlayer(clash.first, new BarrageClashPayload(false, 0));
		PacketDistributor.sendToPlayer(clash.second, new BarrageClashPayload(false, 0));
		StandAbilityEngine.stopBarrage(clash.first);
		StandAbilityEngine.stopBarrage(clash.second);
	}

	public static boolean blocksDamage(LivingEntity victim) {
		return victim instanceof ServerPlayer player && isClashing(player);
	}

	private static void start(ServerPlayer first, ServerPlayer second) {
		StandType firstStand = StandAbilityEngine.barrageStand(first);
		StandType secondStand = StandAbilityEngine.barrageStand(second);
		// A Star Platinum user wins at once with no countdown; if both sides are Star Platinum,
		// first wins.
		if (firstStand == StandType.STAR_PLATINUM || secondStand == StandType.STAR_PLATINUM) {
			ServerPlayer winner = firstStand == StandType.STAR_PLATINUM ? first : second;
			ServerPlayer loser = winner == first ? second : first;
			resolveImmediate(winner, loser);
			return;
		}

		// Anchors are the current positions, and lastProcessedTick is set one tick back so the
		// tick call on this same game tick already decrements.
		Clash clash = new Clash(first, second, first.position(), second.position(), first.level().getGameTime() - 1L);
		CLASHES.put(first.getUUID(), clash);
		CLASHES.put(second.getUUID(), clash);
		PacketDistributor.sendToPlayer(first, new BarrageClashPayload(true, CLASH_TICKS));
		PacketDistributor.sendToPlayer(second, new BarrageClashPayload(true, CLASH_TICKS));
		first.sendOverlayMessage(Component.literal("BARRAGE CLASH — MASH O!").withStyle(ChatFormatting.GOLD));
		second.sendOverlayMessage(Component.literal("BARRAGE CLASH — MASH O!").withStyle(ChatFormatting.GOLD));
	}

	private static void resolve(Clash clash) {
		// Ties go to first, so a 15 to 15 score makes first the winner.
		ServerPlayer winner = clash.firstPresses >= clash.secondPresses ? clash.first : clash.second;
		ServerPlayer loser = winner == clash.first ? clash.second : clash.first;
		int winnerPresses = winner == clash.first ? clash.firstPresses : clash.secondPresses;
		int loserPresses = loser == clash.first ? clash.firstPresses : clash.secondPresses;
		// end runs before finish so both entries are gone, and blocksDamage is false for the
		// loser, when finish applies the damage.
		end(clash);
		finish(winner, loser, winnerPresses, loserPresses);
	}

	private static void resolveImmediate(ServerPlayer winner, ServerPlayer loser) {
		// A throwaway Clash lets end send the end-of-clash payload to both players, neither of
		// whom was ever in the map.
		Clash clash = new Clash(winner, loser, winner.position(), loser.position(), winner.level().getGameTime());
		end(clash);
		finish(winner, loser, 0, 0);
		winner.sendOverlayMessage(Component.literal("STAR PLATINUM WINS THE BARRAGE CLASH!").withStyle(ChatFormatting.LIGHT_PURPLE));
	}

	private static void finish(ServerPlayer winner, ServerPlayer loser, int winnerPresses, int loserPresses) {
		StandAbilityEngine.stopBarrage(winner);
		StandAbilityEngine.stopBarrage(loser);
		// Knockback is horizontal, from winner toward loser; when the two stand almost on the same
		// spot, the winner's flattened ability direction is used instead.
		Vec3 away = loser.position().subtract(winner.position()).multiply(1, 0, 1);
		if (away.lengthSqr() < 0.001)
			away = StandAbilityEngine.abilityDirection(winner).multiply(1, 0, 1);
		away = away.normalize().scale(1.8);
		loser.hurtServer(loser.level(), winner.damageSources().playerAttack(winner), 12.0F);
		// The loser moves at a horizontal speed of 1.8 with a fixed upward 0.62, and hurtMarked
		// makes the server send this velocity to the client.
		loser.setDeltaMovement(away.x, 0.62, away.z);
		loser.hurtMarked = true;
		winner.level().sendParticles(ParticleTypes.CRIT, loser.getX(), loser.getY() + 1.0, loser.getZ(), 24, 0.35, 0.45, 0.35, 0.18);
		winner.sendOverlayMessage(Component.literal("BARRAGE CLASH WON: " + winnerPresses + " - " + loserPresses).withStyle(ChatFormatting.GREEN));
		loser.sendOverlayMessage(Component.literal("BARRAGE CLASH LOST: " + loserPresses + " - " + winnerPresses).withStyle(ChatFormatting.RED));
	}

	private static void end(Clash clash) {
		CLASHES.remove(clash.first.getUUID());
		CLASHES.remove(clash.second.getUUID());
		PacketDistributor.sendToPlayer(clash.first, new BarrageClashPayload(false, 0));
		PacketDistributor.sendToPlayer(clash.second, new BarrageClashPayload(false, 0));
	}

	private static ServerPlayer findOpponent(ServerPlayer player) {
		if (!StandAbilityEngine.isBarrageActive(player))
			return null;
		for (ServerPlayer other : player.level().getServer().getPlayerList().getPlayers()) {
			if (other == player || !StandAbilityEngine.isBarrageActive(other) || other.level() != player.level() || CLASHES.containsKey(other.getUUID()))
				continue;
			// Candidates must be in the same level and not already clashing, with barrage origins
			// within 7 blocks. The first player in list order who passes every check is chosen.
			if (StandAbilityEngine.barrageOriginForClash(player).distanceToSqr(StandAbilityEngine.barrageOriginForClash(other)) > MAX_STAND_DISTANCE_SQR)
				continue;
			Vec3 toOther = other.position().subtract(player.position()).multiply(1, 0, 1);
			Vec3 toPlayer = player.position().subtract(other.position()).multiply(1, 0, 1);
			if (toOther.lengthSqr() < 0.01 || toPlayer.lengthSqr() < 0.01)
				continue;
			// Each side must face the other on the flat plane, with a dot product of at least
			// 0.18, which is about 80 degrees off-axis for a unit direction.
			if (StandAbilityEngine.abilityDirection(player).dot(toOther.normalize()) < 0.18)
				continue;
			if (StandAbilityEngine.abilityDirection(other).dot(toPlayer.normalize()) < 0.18)
				continue;
			return other;
		}
		return null;
	}

	private static boolean valid(ServerPlayer player) {
		return player.isAlive() && StandData.isSummoned(player) && StandAbilityEngine.isBarrageActive(player);
	}

	private static void freeze(ServerPlayer player, Vec3 anchor) {
		// This runs every tick so neither player can move or be pushed away from where the clash
		// began.
		player.setDeltaMovement(Vec3.ZERO);
		player.setPos(anchor.x, anchor.y, anchor.z);
		player.hurtMarked = true;
	}

	private static final class Clash {
		private final ServerPlayer first;
		private final ServerPlayer second;
		private final Vec3 firstAnchor;
		private final Vec3 secondAnchor;
		private long lastProcessedTick;
		private int remainingTicks = CLASH_TICKS;
		private int firstPresses;
		private int secondPresses;

		private Clash(ServerPlayer first, ServerPlayer second, Vec3 firstAnchor, Vec3 secondAnchor, long lastProcessedTick) {
			this.first = first;
			this.second = second;
			this.firstAnchor = firstAnchor;
			this.secondAnchor = secondAnchor;
			this.lastProcessedTick = lastProcessedTick;
		}
	}
}
