package net.mcreator.jjba.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** J16: Dio's back bone dropped in the light takes 20 sacrifices around it and becomes the Green Baby. */
class BackBoneTest {
	/**
	 * Every position in this test is offset by X: the roof, the drop and both teleports. Changing
	 * it moves the whole setup together.
	 */
	private static final int X = -400;

	@Test
	void boneInLightTakesTwentySacrificesAndBecomesGreenBaby() {
		try (TestGame game = TestGame.start()) {
			// Away from the structures placed near the spawn (their residents would be taken too), under a roof, with no
			// torch: the dropped bone stays dark and takes no one, not even the player beside it.
			game.player.teleportTo(game.level(), X + 0.5, game.player.getY(), 0.5, Set.of(), 0.0F, 0.0F, true);
			// Lets the teleport take effect before the roof is built and the bone dropped.
			game.tick(1);
			roof(game, Blocks.DIRT);
			ItemEntity bone = game.player.drop(new ItemStack(StandModContent.DIOS_BACK_BONE.get()), false);
			// Gives the bone time to land before its block position is read.
			game.tick(20);
			BlockPos at = bone.blockPosition();
			List<Villager> victims = new ArrayList<>();
			for (int i = 0; i < 20; i++)
				victims.add(game.spawn(EntityType.VILLAGER, at.getX() + 0.5 + (i % 5) * 2 - 4, at.getY(), at.getZ() + 0.5 + (i / 5) * 2 - 3));
			game.tick(100);
			assertEquals(20, victims.stream().filter(Villager::isAlive).count());
			assertTrue(game.player.isAlive());

			// The player walks well out of the ritual's reach.
			game.player.teleportTo(game.level(), X + 60.5, game.player.getY(), 60.5, Set.of(), 0.0F, 0.0F, true);
			// In daylight all twenty are held, die together after 100 ticks, saplings grow where they fell, and the bone turns.
			roof(game, Blocks.AIR);
			// 50 ticks in, all are still held. After 110 ticks they are all dead, which brackets
			// the 100-tick hold.
			game.tick(50);
			assertEquals(20, victims.stream().filter(Villager::isAlive).count());
			game.tick(60);
			assertEquals(0, victims.stream().filter(Villager::isAlive).count());
			assertTrue(bone.isAlive());
			assertTrue(bone.getItem().is(StandModContent.GREEN_BABY.get()));
			assertTrue(game.player.isAlive());
			// A sapling grows where the first victim died.
			assertTrue(game.level().getBlockState(victims.getFirst().blockPosition()).is(Blocks.OAK_SAPLING));
		}
	}

	/**
	 * Fills a 25 by 25 square at y 68, from X-12 to X+12 and z -12 to 12. With AIR it takes the
	 * roof away again.
	 */
	private static void roof(TestGame game, Block block) {
		for (int x = -12; x <= 12; x++)
			for (int z = -12; z <= 12; z++)
				game.level().setBlockAndUpdate(new BlockPos(X + x, 68, z), block.defaultBlockState());
	}
}
