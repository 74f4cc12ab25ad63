/*
 * Lets a player whose summoned stand is D4C or D4C_LOVE_TRAIN hop between a fixed list of
 * dimensions. openDestinationMenu checks the stand, the summon state and the SECONDARY cooldown,
 * then sends the destination names to the client. selectDestination repeats those checks when a
 * choice comes back, maps the name to a dimension key and teleports the player to a standing spot
 * near that dimension's respawn position. The cooldown, mastery gain and sync happen only after a
 * successful teleport.
 */
package net.mcreator.jjba.system;

import java.util.List;

import net.mcreator.jjba.network.D4CDimensionCatalogPayload;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public final class D4CDimensionManager {
    /**
     * These names are both the menu contents and the only inputs selectDestination accepts; a new
     * name also needs a case in its switch, or the null key ends the hop silently.
     */
    private static final List<String> DESTINATIONS = List.of("nether","end","overworld","flat_world");
    private static final ResourceKey<Level> FLAT_WORLD = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("jjba","d4c_flat_world"));
    private D4CDimensionManager() {}

    public static boolean openDestinationMenu(ServerPlayer player) {
        if (!isD4C(player) || !StandData.isSummoned(player)) { StandAbilityEngine.feedback(player,"Summon D4C first.",ChatFormatting.RED); return false; }
        // cooldownRemaining is in ticks, so dividing by 20 gives seconds, e.g. 90 ticks shows
        // "4.5s".
        if (!StandData.canUse(player, AbilitySlot.SECONDARY)) { StandAbilityEngine.feedback(player, String.format("DIMENSION HOP cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.SECONDARY)/20.0D),ChatFormatting.RED); return false; }
        PacketDistributor.sendToPlayer(player, new D4CDimensionCatalogPayload(DESTINATIONS));
        return true;
    }

    public static void selectDestination(ServerPlayer player, String destination) {
        // The destination comes from the client, so the stand, summon and list checks are repeated
        // here rather than trusted from the menu step.
        if (!isD4C(player) || !StandData.isSummoned(player) || !DESTINATIONS.contains(destination)) return;
        if (!StandData.canUse(player, AbilitySlot.SECONDARY)) return;
        // The default branch cannot be reached after the contains check above, but the null
        // guard below still covers it.
        ResourceKey<Level> key = switch (destination) { case "nether" -> Level.NETHER; case "end" -> Level.END; case "overworld" -> Level.OVERWORLD; case "flat_world" -> FLAT_WORLD; default -> null; };
        if (key == null || player.level().getServer() == null) return;
        ServerLevel target = player.level().getServer().getLevel(key); if (target == null) { StandAbilityEngine.feedback(player,"D4C could not find that dimension on this server.",ChatFormatting.RED); return; }
        // The +0.5 offsets put the player in the centre of the found block, and the empty set
        // means every coordinate is absolute.
        D4CCloneManager.clear(player); BlockPos safe = safeSpawn(target); player.teleportTo(target,safe.getX()+0.5D,safe.getY(),safe.getZ()+0.5D,java.util.Set.of(),player.getYRot(),player.getXRot(),true);
        StandData.startCooldown(player,AbilitySlot.SECONDARY,StandData.getStand(player).cooldown(AbilitySlot.SECONDARY)); StandData.addMastery(player,1); StandNetwork.sync(player); StandAbilityEngine.feedback(player,"D4C DIMENSION HOP: "+destination.toUpperCase(),ChatFormatting.LIGHT_PURPLE);
    }
    private static boolean isD4C(ServerPlayer p){return StandData.getStand(p)==StandType.D4C||StandData.getStand(p)==StandType.D4C_LOVE_TRAIN;}
    /**
     * Scans the respawn column bottom-up from 8 below to 32 above the origin, clamped to the
     * world's height, for a solid block under two air blocks; origin y=64 scans 56..96, and if
     * nothing fits the block above the origin is used.
     */
    private static BlockPos safeSpawn(ServerLevel level){BlockPos origin=level.getRespawnData().pos();for(int y=Math.max(level.getMinY()+2,origin.getY()-8);y<=Math.min(level.getMaxY()-3,origin.getY()+32);y++){BlockPos p=new BlockPos(origin.getX(),y,origin.getZ());if(level.getBlockState(p.below()).isSolid()&&level.getBlockState(p).isAir()&&level.getBlockState(p.above()).isAir())return p;}return origin.above();}
}
