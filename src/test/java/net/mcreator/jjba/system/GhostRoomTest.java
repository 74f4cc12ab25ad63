package net.mcreator.jjba.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** J27: Burning Down the House's Ghost Room (Y) and Ghost Rift (X); the room can't be broken or blown up. */
class GhostRoomTest {
	/**
	 * Four blocks west of where the player lands in the room (x 29,000,000, y 201), and one block
	 * higher.
	 */
	private static final BlockPos WALL = new BlockPos(29_000_000 - 4, 202, 29_000_000);

	@Test
	void ghostRoomAndRift() {
		try (TestGame game = TestGame.start()) {
			StandData.setStand(game.player, StandType.BURNING_DOWN_THE_HOUSE);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("ENTERING THE GHOST ROOM", game.overlay().getLast());
			assertEquals(new BlockPos(29_000_000, 201, 29_000_000), game.player.blockPosition());
			assertTrue(game.level().getBlockState(WALL).is(Blocks.SPRUCE_PLANKS));

			// Protected: a player's pickaxe and an explosion leave the walls.
			game.player.gameMode.destroyBlock(WALL);
			// The blast is centred 1.5 blocks east of the wall, inside the room, with power 4 and
			// MOB interaction.
			game.level().explode(null, WALL.getX() + 1.5, WALL.getY(), WALL.getZ(), 4.0F, Level.ExplosionInteraction.MOB);
			assertTrue(game.level().getBlockState(WALL).is(Blocks.SPRUCE_PLANKS));
			// A block of the other wood, three above, must survive too.
			assertTrue(game.level().getBlockState(WALL.above(3)).is(Blocks.DARK_OAK_PLANKS));

			game.tick(40);
			game.press(GLFW.GLFW_KEY_Y);
			assertEquals("RETURNING...", game.overlay().getLast());
			assertEquals(new BlockPos(0, 64, 0), game.player.blockPosition());

			// Refused in the open; between two walls a rift opens ahead, and crouching in it leads to the room.
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("Two nearby solid surfaces are required.", game.overlay().getLast());
			game.level().setBlockAndUpdate(new BlockPos(-1, 64, 0), Blocks.DIRT.defaultBlockState());
			game.level().setBlockAndUpdate(new BlockPos(1, 64, 0), Blocks.DIRT.defaultBlockState());
			game.press(GLFW.GLFW_KEY_X);
			assertEquals("A GHOST RIFT HAS OPENED", game.overlay().getLast());
			game.tick(20);
			// The rift opens one block ahead (+z), between the dirt at x -1 and x 1, and this puts
			// the player in its centre.
			game.player.teleportTo(0.5, 64, 1.5);
			game.player.setShiftKeyDown(true);
			game.tick(1);
			assertEquals("ENTERING A GHOST RIFT", game.overlay().getLast());
			// Only the height is checked, because the room lies above y 200.
			assertTrue(game.player.getY() > 200);
		}
	}
}
