/*
 * Keeps a single hidden room in the overworld and moves players in and out of it, either by a
 * direct toggle or through timed rift pairs that link a spot in the player's world to a point
 * inside the room. A direct entry saves the player's return position and dimension in the
 * StandData tag, and leaving reads it back, falling back to the world spawn when it is missing.
 * Rifts are kept in static maps keyed by UUID: the server tick expires them and draws particles,
 * and the per-player tick teleports a sneaking player who stands at either end. The room's shell
 * is rebuilt whenever a block of it differs from the layout, and the furniture is placed only on
 * the first build.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public final class GhostRoomManager {
	/**
	 * Room centre; with the ±4 x/z footprint and the 0..5 height used below, the room fills a
	 * 9×6×9 block box.
	 */
	private static final int CENTER_X=29_000_000, CENTER_Y=200, CENTER_Z=29_000_000;
	/**
	 * Rift lifetime in game ticks, so 1,200 ticks is one minute at 20 ticks per second.
	 */
	public static final int BURNING_DOWN_HOUSE_RIFT_DURATION=1_200;
	/**
	 * A new rift cannot be used for 15 ticks, and after a rift teleport the player is locked out
	 * of all rifts for 30 ticks, so they cannot bounce straight back.
	 */
	private static final int RIFT_ARM_DELAY_TICKS=15, RIFT_TELEPORT_LOCK_TICKS=30;
	/**
	 * Squared distance, so a player must stand within about 0.87 blocks of a rift end.
	 */
	private static final double RIFT_ENTRY_RADIUS_SQR=0.75D;
	private static final String IN_ROOM="bdth_in_room", RETURN_DIM="bdth_return_dimension", RETURN_X="bdth_return_x", RETURN_Y="bdth_return_y", RETURN_Z="bdth_return_z", RETURN_YAW="bdth_return_yaw", RETURN_PITCH="bdth_return_pitch";
	/**
	 * At most one rift per owner; a second createRift replaces the first under the same key.
	 */
	private static final Map<UUID,RiftPair> RIFTS=new HashMap<>();
	/**
	 * Player UUID mapped to the game tick at which that player's rift lock ends.
	 */
	private static final Map<UUID,Long> RIFT_USE_COOLDOWN=new HashMap<>();
	private static final List<Item> VANILLA_DISCS=List.of(Items.MUSIC_DISC_13,Items.MUSIC_DISC_CAT,Items.MUSIC_DISC_BLOCKS,Items.MUSIC_DISC_CHIRP,Items.MUSIC_DISC_FAR,Items.MUSIC_DISC_MALL,Items.MUSIC_DISC_MELLOHI,Items.MUSIC_DISC_STAL,Items.MUSIC_DISC_STRAD,Items.MUSIC_DISC_WARD,Items.MUSIC_DISC_WAIT);
	private GhostRoomManager(){}
	/**
	 * Being flagged or standing inside the room counts as inside, so the toggle sends such players
	 * out and everyone else in.
	 */
	public static boolean toggle(ServerPlayer player){return isInRoom(player)?leave(player):enter(player);}

	/**
	 * Checks for two sturdy walls and a free space ahead before building the rift; the rift
	 * becomes usable 15 ticks after creation and expires 1,200 ticks after it.
	 */
	public static boolean createRift(ServerPlayer player){
		if(!canActivateBurningDownHouse(player)){
			StandAbilityEngine.feedback(player,"Two nearby solid surfaces are required.",ChatFormatting.RED);return false;
		}
		if(!(player.level() instanceof ServerLevel level))return false;
		ensureRoom(player.level().getServer().overworld());
		long now=level.getGameTime();
		Vec3 spawn=findRiftSpawn(player);
		if(spawn==null){
			StandAbilityEngine.feedback(player,"No safe space exists in front of you for a Ghost Rift.",ChatFormatting.RED);return false;
		}
		long expires=now+BURNING_DOWN_HOUSE_RIFT_DURATION;
		// The room-side end gets the lowest slot not held by another owner's rift, so rifts from
		// different owners appear at different spots inside the room.
		RIFTS.put(player.getUUID(),new RiftPair(player.getUUID(),level.dimension(),spawn,horizontalLook(player),now+RIFT_ARM_DELAY_TICKS,expires,nextRoomSlot(player.getUUID())));
		spawnRiftParticles(level,spawn);level.playSound(null,player.blockPosition(),SoundEvents.ENDERMAN_TELEPORT,SoundSource.PLAYERS,.55F,.65F);
		StandAbilityEngine.feedback(player,"A GHOST RIFT HAS OPENED",ChatFormatting.AQUA);
		return true;
	}

	/**
	 * Counts horizontal directions that have a sturdy face pointing back at the player at foot or
	 * head height. For example, standing in a corner with walls to the north and east gives 2 and
	 * passes, while one wall alone fails.
	 */
	public static boolean canActivateBurningDownHouse(ServerPlayer player){
		BlockPos base=player.blockPosition();
		int surfaces=0;
		for(Direction direction:Direction.Plane.HORIZONTAL){
			boolean found=false;
			for(int height=0;height<=1&&!found;height++){
				BlockPos side=base.relative(direction).above(height);
				BlockState state=player.level().getBlockState(side);
				found=!state.isAir()&&state.isFaceSturdy(player.level(),side,direction.getOpposite());
			}
			if(found)surfaces++;
		}
		return surfaces>=2;
	}
	private static boolean enter(ServerPlayer player){
		ServerLevel room=player.level().getServer().overworld();ensureRoom(room);
		// The return point is saved before the teleport, because after it the player's position
		// and dimension are the room's.
		saveReturn(player,player.level().dimension(),player.position(),player.getYRot(),player.getXRot());StandData.tag(player).putBoolean(IN_ROOM,true);
		teleport(player,room,roomEntrance(),180,0);StandAbilityEngine.feedback(player,"ENTERING THE GHOST ROOM",ChatFormatting.AQUA);
		return true;
	}
	public static boolean leave(ServerPlayer player){
		// An absent or unparsable dimension id resolves to the overworld, and an unloaded
		// dimension falls back to the overworld too.
		ResourceKey<Level> key=dimensionFrom(StandData.tag(player).getStringOr(RETURN_DIM,Level.OVERWORLD.identifier().toString()));
		ServerLevel level=player.level().getServer().getLevel(key);if(level==null)level=player.level().getServer().overworld();
		// Each missing coordinate defaults to the centre of that level's respawn block.
		BlockPos spawn=level.getRespawnData().globalPos().pos();double x=StandData.tag(player).getDoubleOr(RETURN_X,spawn.getX()+.5D),y=StandData.tag(player).getDoubleOr(RETURN_Y,spawn.getY()),z=StandData.tag(player).getDoubleOr(RETURN_Z,spawn.getZ()+.5D);
		float yaw=StandData.tag(player).getFloatOr(RETURN_YAW,0),pitch=StandData.tag(player).getFloatOr(RETURN_PITCH,0);
		// The saved point is passed through findSafe, so a spot that has since been filled in
		// still yields a standable position.
		StandData.tag(player).putBoolean(IN_ROOM,false);teleport(player,level,findSafe(level,BlockPos.containing(x,y,z)).getCenter(),yaw,pitch);
		StandAbilityEngine.feedback(player,"RETURNING...",ChatFormatting.GRAY);return true;
	}
	public static void tick(MinecraftServer server){
		// Rebuilding once a second restores any shell blocks changed since the last pass.
		long tick=server.overworld().getGameTime();if(tick%20==0)ensureRoom(server.overworld());
		// Expired rifts are dropped before drawing, so particles never appear for a rift past its
		// end tick.
		RIFTS.entrySet().removeIf(entry->entry.getValue().expiresAt<=tick);
		RIFT_USE_COOLDOWN.entrySet().removeIf(entry->entry.getValue()<=tick);
		for(RiftPair pair:RIFTS.values()){
			ServerLevel source=server.getLevel(pair.sourceDimension);
			if(source!=null&&tick%4==0)spawnRiftParticles(source,pair.source);
			if(tick%4==0)spawnRiftParticles(server.overworld(),roomRift(pair));
		}
	}
	public static void tickPlayer(ServerPlayer player){
		// Rifts are used only by sneaking, and never while the player's lock is active.
		if(!player.isShiftKeyDown()||RIFT_USE_COOLDOWN.containsKey(player.getUUID()))return;
		long tick=player.level().getGameTime();
		// Any player, not only the owner, can use an armed rift; the first matching end wins and
		// the method returns.
		for(RiftPair pair:RIFTS.values()){
			if(tick<pair.armedAt)continue;
			if(player.level().dimension()==pair.sourceDimension&&player.position().distanceToSqr(pair.source)<=RIFT_ENTRY_RADIUS_SQR){enterFromRift(player,pair);return;}
			if(isInRoom(player)&&player.position().distanceToSqr(roomRift(pair))<=RIFT_ENTRY_RADIUS_SQR){returnToRift(player,pair);return;}
		}
	}
	private static void enterFromRift(ServerPlayer player,RiftPair pair){
		ServerLevel room=player.level().getServer().overworld();ensureRoom(room);StandData.tag(player).putBoolean(IN_ROOM,true);
		// No return point is saved here; the way back is the paired rift, and the lock starts from
		// the room's current tick.
		teleport(player,room,roomArrival(room,pair),180,0);RIFT_USE_COOLDOWN.put(player.getUUID(),room.getGameTime()+RIFT_TELEPORT_LOCK_TICKS);
		StandAbilityEngine.feedback(player,"ENTERING A GHOST RIFT",ChatFormatting.AQUA);
	}
	private static void returnToRift(ServerPlayer player,RiftPair pair){
		ServerLevel source=player.level().getServer().getLevel(pair.sourceDimension);if(source==null)return;
		StandData.tag(player).putBoolean(IN_ROOM,false);
		// The player lands 2.6 blocks past the source end along the direction the owner faced when
		// opening it, adjusted by findSafe.
		teleport(player,source,findSafe(source,BlockPos.containing(pair.source.add(pair.forward.scale(2.6D)))).getCenter(),player.getYRot(),player.getXRot());
		RIFT_USE_COOLDOWN.put(player.getUUID(),source.getGameTime()+RIFT_TELEPORT_LOCK_TICKS);
		StandAbilityEngine.feedback(player,"RETURNING THROUGH THE RIFT",ChatFormatting.GRAY);
	}
	public static void clearOwner(UUID owner){RIFTS.remove(owner);}
	/**
	 * After a respawn, a player still flagged or standing in the room is sent to their saved
	 * return point.
	 */
	public static void recoverAfterRespawn(ServerPlayer player){if(isInRoom(player))leave(player);}
	public static boolean isInRoom(ServerPlayer player){return StandData.tag(player).getBooleanOr(IN_ROOM,false)||isRoom(player.level(),player.blockPosition());}
	/**
	 * The box includes the walls, floor and ceiling, so every shell block counts as room for
	 * isProtected.
	 */
	public static boolean isRoom(Level level,BlockPos position){return level.dimension()==Level.OVERWORLD&&Math.abs(position.getX()-CENTER_X)<=4&&position.getY()>=CENTER_Y&&position.getY()<=CENTER_Y+5&&Math.abs(position.getZ()-CENTER_Z)<=4;}
	public static boolean isProtected(Level level,BlockPos position){return isRoom(level,position);}
	public static void ensureRoom(ServerLevel level){
		// A missing corner log means the room has not been built yet
		BlockPos marker=new BlockPos(CENTER_X-4,CENTER_Y+1,CENTER_Z-4);boolean fresh=!level.getBlockState(marker).is(Blocks.STRIPPED_OAK_LOG);
		// Interior cells are cleared only on the first build, so later passes keep furniture and
		// player changes inside; shell cells are overwritten whenever their state differs.
		for(int x=-4;x<=4;x++)for(int z=-4;z<=4;z++)for(int y=0;y<=5;y++){
			// Floor is oak planks, ceiling dark oak, the four corner columns stripped oak logs,
			// and the remaining walls spruce planks.
			boolean wall=x==-4||x==4||z==-4||z==4,shell=wall||y==0||y==5;BlockState desired=!shell?Blocks.AIR.defaultBlockState():y==0?Blocks.OAK_PLANKS.defaultBlockState():y==5?Blocks.DARK_OAK_PLANKS.defaultBlockState():Math.abs(x)==4&&Math.abs(z)==4?Blocks.STRIPPED_OAK_LOG.defaultBlockState():Blocks.SPRUCE_PLANKS.defaultBlockState();
			if(!shell){if(fresh)level.setBlockAndUpdate(pos(x,y,z),Blocks.AIR.defaultBlockState());continue;}
			if(fresh||!level.getBlockState(pos(x,y,z)).equals(desired))level.setBlockAndUpdate(pos(x,y,z),desired);
		}
		if(fresh)initializeFurniture(level);
	}
	private static void initializeFurniture(ServerLevel level){
		// The foot sits at (-2,1,2) and the head one block south, both facing south, giving a
		// complete two-block bed.
		BlockPos bed=pos(-2,1,2);level.setBlockAndUpdate(bed,Blocks.RED_BED.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING,Direction.SOUTH).setValue(BlockStateProperties.BED_PART,BedPart.FOOT));level.setBlockAndUpdate(bed.south(),Blocks.RED_BED.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING,Direction.SOUTH).setValue(BlockStateProperties.BED_PART,BedPart.HEAD));
		level.setBlockAndUpdate(pos(2,1,2),Blocks.ENDER_CHEST.defaultBlockState());level.setBlockAndUpdate(pos(-2,1,-3),Blocks.CRAFTING_TABLE.defaultBlockState());placeFueledFurnace(level,pos(0,1,-3));placeFueledFurnace(level,pos(1,1,-3));
		// Shuffling with a seed built from the world seed gives the same three discs for every
		// build of a given world.
		level.setBlockAndUpdate(pos(2,1,-2),Blocks.JUKEBOX.defaultBlockState());BlockPos chestPos=pos(1,1,-2);level.setBlockAndUpdate(chestPos,Blocks.CHEST.defaultBlockState());if(level.getBlockEntity(chestPos) instanceof ChestBlockEntity chest){List<Item> discs=new ArrayList<>(VANILLA_DISCS);Collections.shuffle(discs,new Random(level.getSeed()^CENTER_X^CENTER_Z));for(int i=0;i<3;i++)chest.setItem(i,new ItemStack(discs.get(i)));}
		level.setBlockAndUpdate(pos(0,4,0),Blocks.SOUL_LANTERN.defaultBlockState());level.setBlockAndUpdate(pos(-3,3,-3),Blocks.LANTERN.defaultBlockState());level.setBlockAndUpdate(pos(3,3,3),Blocks.LANTERN.defaultBlockState());
	}
	/**
	 * Slot 1 is the furnace's fuel slot, so each furnace starts with 64 coal.
	 */
	private static void placeFueledFurnace(ServerLevel level,BlockPos position){level.setBlockAndUpdate(position,Blocks.FURNACE.defaultBlockState());if(level.getBlockEntity(position) instanceof FurnaceBlockEntity furnace)furnace.setItem(1,new ItemStack(Items.COAL,64));}
	private static void saveReturn(ServerPlayer player,ResourceKey<Level> dimension,Vec3 position,float yaw,float pitch){StandData.tag(player).putString(RETURN_DIM,dimension.identifier().toString());StandData.tag(player).putDouble(RETURN_X,position.x);StandData.tag(player).putDouble(RETURN_Y,position.y);StandData.tag(player).putDouble(RETURN_Z,position.z);StandData.tag(player).putFloat(RETURN_YAW,yaw);StandData.tag(player).putFloat(RETURN_PITCH,pitch);}
	private static ResourceKey<Level> dimensionFrom(String id){try{return ResourceKey.create(Registries.DIMENSION,Identifier.parse(id));}catch(Exception ignored){return Level.OVERWORLD;}}
	private static BlockPos pos(int x,int y,int z){return new BlockPos(CENTER_X+x,CENTER_Y+y,CENTER_Z+z);}
	private static Vec3 roomEntrance(){return new Vec3(CENTER_X+.5D,CENTER_Y+1,CENTER_Z+.5D);}
	/**
	 * Picks the smallest of slots 0..7 not used by other owners' rifts; when all eight are taken,
	 * the owner's hash chooses one, which can share a slot.
	 */
	private static int nextRoomSlot(UUID owner){Set<Integer> used=new HashSet<>();for(RiftPair pair:RIFTS.values())if(!pair.owner.equals(owner))used.add(pair.roomSlot);for(int i=0;i<8;i++)if(!used.contains(i))return i;return Math.floorMod(owner.hashCode(),8);}
	/**
	 * Slot offsets from the centre in blocks, placed at block centres and 1.1 above the floor
	 * level.
	 */
	private static Vec3 roomRift(RiftPair pair){int[][] coordinates={{-2,0},{-1,0},{0,0},{1,0},{2,0},{-2,-1},{0,2},{2,0}};int[] c=coordinates[Math.floorMod(pair.roomSlot,coordinates.length)];return new Vec3(CENTER_X+c[0]+.5D,CENTER_Y+1.1D,CENTER_Z+c[1]+.5D);}
	/**
	 * Arrival is 2.5 blocks from the rift end, pointing away from the room centre. For slot 0 at
	 * x-2 the target moves west by 2.5; the centre slot has no direction and uses +Z.
	 */
	private static Vec3 roomArrival(ServerLevel room,RiftPair pair){Vec3 rift=roomRift(pair);Vec3 outward=rift.subtract(CENTER_X+.5D,rift.y,CENTER_Z+.5D);if(outward.lengthSqr()<.01D)outward=new Vec3(0,0,1);else outward=outward.normalize();return findSafe(room,BlockPos.containing(rift.add(outward.scale(2.5D)))).getCenter();}
	/**
	 * Drops the vertical part of the look vector; looking straight up or down falls back to +Z.
	 */
	private static Vec3 horizontalLook(ServerPlayer player){Vec3 look=player.getLookAngle().multiply(1,0,1);return look.lengthSqr()<.001D?new Vec3(0,0,1):look.normalize();}
	private static Vec3 findRiftSpawn(ServerPlayer player){
		ServerLevel level=player.level();Vec3 forward=horizontalLook(player);
		// Probes points 1.3 to about 2.1 blocks ahead in 0.2 steps. A point is accepted when its
		// block and the block above are air and the point lies outside the slightly inflated
		// player box; the result is centred on that block at the player's feet height.
		for(double distance=1.3D;distance<=2.1D;distance+=.2D){
			Vec3 raw=player.position().add(forward.scale(distance));BlockPos base=BlockPos.containing(raw);
			if(level.getBlockState(base).isAir()&&level.getBlockState(base.above()).isAir()&&!player.getBoundingBox().inflate(.15D).contains(raw))return new Vec3(base.getX()+.5D,player.getY(),base.getZ()+.5D);
		}
		return null;
	}
	private static void teleport(ServerPlayer player,ServerLevel level,Vec3 position,float yaw,float pitch){player.teleportTo(level,position.x,position.y,position.z,Set.of(),yaw,pitch,true);level.sendParticles(ParticleTypes.REVERSE_PORTAL,position.x,position.y+.5D,position.z,18,.18D,.45D,.18D,.01D);level.playSound(null,BlockPos.containing(position),SoundEvents.ENDERMAN_TELEPORT,SoundSource.PLAYERS,.55F,.8F);}
	private static void spawnRiftParticles(ServerLevel level,Vec3 position){level.sendParticles(ParticleTypes.REVERSE_PORTAL,position.x,position.y+.7D,position.z,7,.12D,.55D,.12D,.01D);level.sendParticles(ParticleTypes.SOUL,position.x,position.y+.7D,position.z,2,.04D,.35D,.04D,0D);}
	/**
	 * Searches growing squares of radius 0 to 4 around the target, from 2 below to 3 above. It
	 * returns the first air block with air above and a non-air block beneath that lies clear of
	 * the world's top and bottom; otherwise it returns the block above the level's respawn
	 * position.
	 */
	private static BlockPos findSafe(ServerLevel level,BlockPos requested){for(int radius=0;radius<=4;radius++)for(int y=-2;y<=3;y++)for(int x=-radius;x<=radius;x++)for(int z=-radius;z<=radius;z++){BlockPos candidate=requested.offset(x,y,z);if(candidate.getY()>level.getMinY()+1&&candidate.getY()<level.getMaxY()-2&&level.getBlockState(candidate).isAir()&&level.getBlockState(candidate.above()).isAir()&&!level.getBlockState(candidate.below()).isAir())return candidate;}return level.getRespawnData().globalPos().pos().above();}
	/**
	 * source and forward are the world-side end and the owner's horizontal facing; armedAt and
	 * expiresAt are game ticks.
	 */
	private record RiftPair(UUID owner,ResourceKey<Level> sourceDimension,Vec3 source,Vec3 forward,long armedAt,long expiresAt,int roomSlot){}
}
