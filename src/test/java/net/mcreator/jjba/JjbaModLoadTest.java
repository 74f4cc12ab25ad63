package net.mcreator.jjba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.network.HamonActionPayload;
import net.mcreator.jjba.network.StandActionPayload;
import net.mcreator.jjba.network.StandSyncPayload;
import net.mcreator.jjba.system.JoestarData;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** J1: the loader constructs JjbaMod, and every part it joins is in place. */
class JjbaModLoadTest {
	@Test
	void loadingJoinsEveryPart() {
		try (TestGame game = TestGame.start()) {
			assertTrue(ModLoader.mods().get("jjba") instanceof JjbaMod);
			// Only jjba ids are counted, so adding or removing a registration means updating the
			// matching number.
			assertEquals(17, count(BuiltInRegistries.ITEM.keySet()));
			assertEquals(23, count(BuiltInRegistries.ENTITY_TYPE.keySet()));
			assertEquals(6, count(BuiltInRegistries.MOB_EFFECT.keySet()));
			assertEquals(3, count(BuiltInRegistries.SOUND_EVENT.keySet()));
			assertEquals(1, count(BuiltInRegistries.PARTICLE_TYPE.keySet()));
			assertEquals(1, count(BuiltInRegistries.BLOCK.keySet()));
			// This counts the whole tab's contents as ModLoader reports them, not only jjba
			// entries.
			assertEquals(9, ModLoader.creativeTabContents().get(CreativeModeTabs.INGREDIENTS).size());
			// Both network classes handed their payloads in, both ways.
			assertTrue(NetworkRegistry.isRegistered(StandActionPayload.TYPE));
			assertTrue(NetworkRegistry.isRegistered(StandSyncPayload.TYPE));
			assertTrue(NetworkRegistry.isRegistered(HamonActionPayload.TYPE));
			// StandEvents rolled the player's birth at login.
			assertTrue(JoestarData.birthRolled(game.player));
			// The client registered its key mappings.
			assertTrue(Arrays.stream(Minecraft.getInstance().options.keyMappings).map(KeyMapping::getName).anyMatch("key.jjba.summon"::equals));
			// MobStandEvents registered the commands: the mod answers, not "unknown command".
			assertEquals(0, game.command("/marilyn choose rock"));
			assertEquals("Choose rock, paper, or scissors in an accepted wager.", game.chat().getLast());
		}
	}

	private static long count(java.util.Set<net.minecraft.resources.Identifier> ids) {
		// Filtering by namespace keeps vanilla entries out of every count.
		return ids.stream().filter(id -> id.getNamespace().equals("jjba")).count();
	}
}
