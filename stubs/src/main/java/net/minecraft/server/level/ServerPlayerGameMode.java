// Stand-in for the game's net.minecraft.server.level.ServerPlayerGameMode: a player's item use, block use, and block hitting and breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private boolean isDestroyingBlock;
	private BlockPos destroyPos;
	private float destroyProgress;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * Uses the held item in the air: PlayerInteractEvent.RightClickItem first (a cancelling listener's
	 * result is the answer), nothing while the item cools down, then Item.use. A stack used up leaves
	 * the hand empty.
	 */
	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
		if (NeoForge.EVENT_BUS.post(event).isCanceled())
			return event.getCancellationResult();
		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack))
			return InteractionResult.PASS;
		InteractionResult result = stack.getItem().use(level, player, hand);
		if (stack.isEmpty() && player.getItemInHand(hand) == stack && !player.isUsingItem())
			player.setItemInHand(hand, ItemStack.EMPTY);
		return result;
	}

	/**
	 * Uses the held item on a block face: PlayerInteractEvent.RightClickBlock first (a cancelling
	 * listener's result is the answer), then, unless the item cools down, the item's useOn. The
	 * stand-in's blocks have no use of their own.
	 */
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hitResult.getBlockPos(), hitResult);
		if (NeoForge.EVENT_BUS.post(event).isCanceled())
			return event.getCancellationResult();
		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack))
			return InteractionResult.PASS;
		InteractionResult result = stack.getItem().useOn(new UseOnContext(player, hand, hitResult));
		if (stack.isEmpty() && player.getItemInHand(hand) == stack)
			player.setItemInHand(hand, ItemStack.EMPTY);
		return result;
	}

	/**
	 * The player starts hitting a block (left click), stops or gives up: each posts
	 * PlayerInteractEvent.LeftClickBlock (cancellable). A start breaks the block at once in creative
	 * or when it has no hardness; otherwise the mining runs on in tick(). A stop counts only once the
	 * block is mined through.
	 */
	public void handleBlockBreakAction(BlockPos pos, PlayerInteractEvent.LeftClickBlock.Action action, Direction face) {
		PlayerInteractEvent.LeftClickBlock event = new PlayerInteractEvent.LeftClickBlock(player, pos, face, action);
		if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
			if (action == PlayerInteractEvent.LeftClickBlock.Action.START)
				isDestroyingBlock = false;
			return;
		}
		switch (action) {
			case START -> {
				BlockState state = player.level().getBlockState(pos);
				if (state.isAir())
					return;
				if (player.getAbilities().instabuild || destroyProgressPerTick(state, pos) >= 1.0F) {
					destroyBlock(pos);
					return;
				}
				isDestroyingBlock = true;
				destroyPos = pos.immutable();
				destroyProgress = 0.0F;
			}
			case STOP -> {
				// The game accepts a stop once 0.7 of the block is mined; here the block must be
				// fully mined.
				if (isDestroyingBlock && destroyPos.equals(pos) && destroyProgress >= 1.0F)
					destroyBlock(pos);
			}
			case ABORT -> {
				if (isDestroyingBlock)
					player.level().destroyBlockProgress(player.getId(), destroyPos, -1);
				isDestroyingBlock = false;
			}
		}
	}

	/** One tick of mining the block the player hits: progress by the break speed, the block breaks when through. */
	public void tick() {
		if (!isDestroyingBlock)
			return;
		BlockState state = player.level().getBlockState(destroyPos);
		if (state.isAir()) {
			isDestroyingBlock = false;
			player.level().destroyBlockProgress(player.getId(), destroyPos, -1);
			return;
		}
		destroyProgress += destroyProgressPerTick(state, destroyPos);
		// Here the server breaks the block itself; the game waits for the client's stop.
		if (destroyProgress >= 1.0F) {
			isDestroyingBlock = false;
			player.level().destroyBlockProgress(player.getId(), destroyPos, -1);
			destroyBlock(destroyPos);
		} else {
			player.level().destroyBlockProgress(player.getId(), destroyPos, (int) (destroyProgress * 10.0F));
		}
	}

	// A bare hand's share of the block per tick, scaled by the speed PlayerEvent.BreakSpeed settles on (1 to begin with).
	private float destroyProgressPerTick(BlockState state, BlockPos pos) {
		float speed = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, state, 1.0F)).getNewSpeed();
		return speed <= 0.0F ? 0.0F : state.getDestroyProgress(player, player.level(), pos) * speed;
	}

	/** Breaks the block as the player: BreakBlockEvent first (cancellable), then the block goes, dropping its item unless in creative. */
	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = player.level();
		BlockState state = level.getBlockState(pos);
		if (state.isAir())
			return false;
		if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player)).isCanceled())
			return false;
		return level.destroyBlock(pos, !player.getAbilities().instabuild, player);
	}
}
