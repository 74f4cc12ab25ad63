// Stand-in for the game's net.neoforged.neoforge.event.entity.player.PlayerInteractEvent: the player, the hand and the result a cancelling listener gives.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
	private final InteractionHand hand;
	private InteractionResult cancellationResult = InteractionResult.PASS;

	protected PlayerInteractEvent(Player player, InteractionHand hand) {
		super(player);
		this.hand = hand;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public Level getLevel() {
		return getEntity().level();
	}

	public InteractionResult getCancellationResult() {
		return cancellationResult;
	}

	public void setCancellationResult(InteractionResult result) {
		this.cancellationResult = result;
	}

	/** Posted when the player uses the held item (right click in the air). */
	public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
		public RightClickItem(Player player, InteractionHand hand) {
			super(player, hand);
		}
	}

	/** Posted when the player uses the held item on an entity. */
	public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
		private final Entity target;

		public EntityInteract(Player player, InteractionHand hand, Entity target) {
			super(player, hand);
			this.target = target;
		}

		public Entity getTarget() {
			return target;
		}
	}

	/** Posted when the player uses the held item on a block. */
	public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		private final BlockPos pos;
		private final BlockHitResult hitVec;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
			super(player, hand);
			this.pos = pos;
			this.hitVec = hitVec;
		}

		public BlockPos getPos() {
			return pos;
		}

		public Direction getFace() {
			return hitVec.getDirection();
		}
	}

	/** Posted when the player starts hitting a block, stops or gives up (always with the main hand). */
	public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		private final BlockPos pos;
		private final Direction face;
		private final Action action;

		public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
			super(player, InteractionHand.MAIN_HAND);
			this.pos = pos;
			this.face = face;
			this.action = action;
		}

		public BlockPos getPos() {
			return pos;
		}

		public Direction getFace() {
			return face;
		}

		public enum Action {
			START, STOP, ABORT
		}
	}
}
