/*
 * Spawns and manages the Hamon Master NPC and handles a player's talk with it. On each mob joining
 * a server level, existing masters are re-tagged and given a stand if they lack one. A freshly
 * spawned villager near a village meeting point gets one random roll, recorded so it never
 * repeats, to place a new master beside it. interact gives the player one of three outcomes: a
 * note that they already have Hamon, their mission progress, or a newly assigned mission.
 */
package net.mcreator.jjba.hamon;

import net.mcreator.jjba.entity.HamonMasterVillagerEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class HamonMasterManager
{
	private static final String CHECKED = "jjba_hamon_master_checked";
	private static final String MASTER = "jjba_hamon_master";
	/**
	 * Guards register so the listener instance is added to the event bus at most once.
	 */
	private static boolean registered;

	private HamonMasterManager() {}

	public static void register()
	{
		if(registered)
			return;
		registered = true;
		NeoForge.EVENT_BUS.register(new HamonMasterManager());
	}

	@SubscribeEvent
	public void entityJoin(EntityJoinLevelEvent event)
	{
		if(!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Mob mob))
			return;
		if(mob instanceof HamonMasterVillagerEntity master)
		{
			// Masters are re-marked and checked for a stand every time they join a level,
			// including when loaded from disk.
			markMaster(master);
			ensureNpcStand(master, level);
			return;
		}
		// Only plain villagers that spawn fresh are considered; villagers loaded from disk never
		// roll.
		if(!(mob instanceof Villager villager) || event.loadedFromDisk())
			return;
		if(villager.getPersistentData().getBooleanOr(CHECKED, false))
			return;
		// The flag is set before the roll, so each villager gets a single chance whether or not
		// the roll succeeds.
		villager.getPersistentData().putBoolean(CHECKED, true);
		// Requires a meeting-point POI within 48 blocks, then spawns with probability 0.015.
		if(!nearMeetingPoint(level, villager.blockPosition()) || level.getRandom().nextDouble() >= HamonConfig.HAMON_MASTER_VILLAGE_CHANCE)
			return;
		HamonMasterVillagerEntity master = StandModContent.HAMON_MASTER.get().create(level, EntitySpawnReason.EVENT);
		if(master == null)
			return;
		master.setPos(villager.getX() + 1.2D, villager.getY(), villager.getZ() + 1.2D);
		markMaster(master);
		ensureNpcStand(master, level);
		level.addFreshEntity(master);
	}

	private static boolean nearMeetingPoint(ServerLevel level, BlockPos pos)
	{
		return level.getPoiManager().getCountInRange(holder -> holder.is(PoiTypes.MEETING), pos, 48, PoiManager.Occupancy.ANY) > 0L;
	}

	private static void markMaster(HamonMasterVillagerEntity master)
	{
		master.getPersistentData().putBoolean(MASTER, true);
		// Marking the master as persistent keeps it from despawning like ordinary mobs.
		master.setPersistenceRequired();
		master.setCustomName(Component.literal("Hamon Master").withStyle(ChatFormatting.GOLD));
		master.setCustomNameVisible(true);
	}

	private static void ensureNpcStand(HamonMasterVillagerEntity master, ServerLevel level)
	{
		if(!MobStandData.hasStand(master))
			MobStandData.assignRandomAiStand(master, level);
	}

	public static void interact(ServerPlayer player, HamonMasterVillagerEntity master)
	{
		if(HamonData.hasHamon(player))
		{
			player.sendSystemMessage(Component.literal("You already carry Hamon.").withStyle(ChatFormatting.GOLD));
			return;
		}
		if(HamonData.missionActive(player))
		{
			// Converts ticks to seconds by dividing by 20 and ticks to days by dividing by 24000,
			// matching the 2400 and 48000 tick targets.
			player.sendSystemMessage(Component.literal("Mission: underwater " + (HamonData.underwaterTicks(player) / 20) + "/120s, survive " + (HamonData.survivalTicks(player) / 24000) + "/2 days").withStyle(ChatFormatting.YELLOW));
			return;
		}
		// The master's UUID is stored as the mission trainer, and the mission effect lasts 20 * 12
		// = 240 ticks.
		HamonData.assignMission(player, master.getUUID());
player.addEffect(new MobEffectInstance(StandModContent.MISSION, 20 * 12, 0, false, true, true));
player.sendSystemMessage(Component.literal("Mission accepted: stay underwater 2 minutes and survive 2 days.").withStyle(ChatFormatting.AQUA));
		
	}
}
