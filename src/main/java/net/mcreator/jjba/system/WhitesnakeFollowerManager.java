/*
 * Turns mobs into followers of a player by writing the master UUID, a disc id and an attack
 * cooldown into the mob's persistent data, and clears those keys again on release. Each tick, tick
 * looks up the owner from that UUID. It picks a target from whoever last hurt the owner, or
 * whoever the owner last hurt, and chases it. Mobs that are not Enemy instances also deal direct
 * damage on a cooldown. With no target, the follower trails the owner, and the speed depends on
 * the distance.
 */
package net.mcreator.jjba.system;

import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;

public final class WhitesnakeFollowerManager {
    private static final String FOLLOWER="paleSnakeFollower";
    private static final String MASTER="paleSnakeMasterUUID";
    private static final String DISC="insertedSoulDiscUUID";
    private static final String OWN_SOUL="paleSnakeFollowerCreatedFromOwnSoul";
    private static final String NEXT_ATTACK="paleSnakeFollowerNextAttack";
    private static final double FOLLOW_MIN=3.0D;
    private static final double FOLLOW_MAX=32.0D;

    private WhitesnakeFollowerManager(){}

    public static boolean isFollower(Mob mob){
        return mob.getPersistentData().getBooleanOr(FOLLOWER,false);
    }

    public static boolean toggle(ServerPlayer owner,LivingEntity target){
        if(target instanceof Mob mob){
            // A mob is released only when it follows this owner. A follower of another player
            // falls through to makeFollower, which refuses it, so the call returns false without a
            // message.
            if(isFollower(mob) && owner.getUUID().toString().equals(mob.getPersistentData().getStringOr(MASTER,""))){
                release(mob);
                StandAbilityEngine.feedback(owner,mob.getName().getString()+" released.",ChatFormatting.GRAY);
                return true;
            }
            if(!makeFollower(owner,mob,"manual-"+UUID.randomUUID())) return false;
            StandAbilityEngine.feedback(owner,mob.getName().getString()+" is now your follower.",ChatFormatting.WHITE);
            return true;
        }
        StandAbilityEngine.feedback(owner,"Aim at a mob to convert or release it.",ChatFormatting.RED);
        return false;
    }

    public static boolean makeFollower(ServerPlayer owner,Mob mob,String insertedDiscId){
        return assignFollower(owner,mob,insertedDiscId,false,false);
    }

    public static boolean makeOriginalSoulFollower(ServerPlayer owner,Mob mob,String insertedDiscId){
        // Any previous master is dropped first, so the mob is reassigned to this owner even if it
        // already followed someone.
        if(isFollower(mob)) release(mob);
        return assignFollower(owner,mob,insertedDiscId,true,true);
    }

    private static boolean assignFollower(ServerPlayer owner,Mob mob,String insertedDiscId,boolean createdFromOwnSoul,boolean allowExistingFollower){
        // Rejects a null owner or mob, a mob sharing the owner's UUID, and, unless allowed, a mob
        // that is already a follower.
        if(owner==null || mob==null || mob.getUUID().equals(owner.getUUID()) || (!allowExistingFollower && isFollower(mob))) return false;
        mob.getPersistentData().putBoolean(FOLLOWER,true);
        mob.getPersistentData().putString(MASTER,owner.getUUID().toString());
        mob.getPersistentData().putString(DISC,insertedDiscId==null?"":insertedDiscId);
        mob.getPersistentData().putBoolean(OWN_SOUL,createdFromOwnSoul);
        // A cooldown of 0 lets the first attack land at once.
        mob.getPersistentData().putLong(NEXT_ATTACK,0L);
        mob.setTarget(null);
        mob.setAggressive(false);
        mob.getNavigation().stop();
        return true;
    }

    public static void tick(Mob mob){
        if(!isFollower(mob) || mob.level().isClientSide() || mob.level().getServer()==null) return;
        ServerPlayer owner=findOwner(mob.level().getServer(),mob.getPersistentData().getStringOr(MASTER,""));
        // An owner who is offline, dead or in another level makes the mob halt and drop its
        // target, but the mob keeps its follower tags.
        if(owner==null || !owner.isAlive() || owner.level()!=mob.level()){
            mob.getNavigation().stop();
            mob.setTarget(null);
            return;
        }
        LivingEntity target=combatTarget(mob,owner);
        if(target!=null){
            mob.setTarget(target);
            // 9.61 is 3.1 squared: beyond 3.1 blocks the mob chases at speed 1.18, and within that
            // range it stands still.
            if(mob.distanceToSqr(target)>9.610000000000001D) mob.getNavigation().moveTo(target,1.18D);
            else mob.getNavigation().stop();
            // Hostile mobs attack through their own AI goals
            if(!(mob instanceof Enemy)) genericAttack(mob,target);
            return;
        }
        mob.setTarget(null);
        double distance=mob.distanceTo(owner);
        // Example: at 2 blocks it stops. At 20 blocks it re-paths every 8th tick at speed 1.35. At
        // 40 blocks it re-paths every tick at speed 1.45.
        if(distance<=FOLLOW_MIN) mob.getNavigation().stop();
        else if(distance<=FOLLOW_MAX) {
            if(mob.tickCount%8==0) mob.getNavigation().moveTo(owner,distance>16.0D?1.35D:1.12D);
        } else mob.getNavigation().moveTo(owner,1.45D);
    }

    public static void releaseAll(UUID ownerId,MinecraftServer server){
        if(ownerId==null || server==null) return;
        String owner=ownerId.toString();
        // Scans every entity in every server level and releases each mob whose stored master
        // string equals this owner's UUID.
        for(ServerLevel level:server.getAllLevels()) for(Entity entity:level.getAllEntities()) if(entity instanceof Mob mob && owner.equals(mob.getPersistentData().getStringOr(MASTER,""))) release(mob);
    }

    public static void release(Mob mob){
        mob.getPersistentData().remove(FOLLOWER); mob.getPersistentData().remove(MASTER); mob.getPersistentData().remove(DISC); mob.getPersistentData().remove(OWN_SOUL); mob.getPersistentData().remove(NEXT_ATTACK);
        mob.getNavigation().stop(); mob.setTarget(null);
    }

    private static LivingEntity combatTarget(Mob mob,ServerPlayer owner){
        LivingEntity target=owner.getLastHurtByMob();
        // The owner's last attacker is preferred, and the mob the owner last hurt is the fallback.
        if(!safeTarget(mob,owner,target)) target=owner.getLastHurtMob();
        return safeTarget(mob,owner,target)?target:null;
    }

    private static boolean safeTarget(Mob mob,ServerPlayer owner,LivingEntity target){
        // Excludes dead entities, the follower itself, the owner, and anything allied to either of
        // them.
        return target!=null && target.isAlive() && target!=mob && target!=owner && !owner.isAlliedTo(target) && !mob.isAlliedTo(target);
    }

    private static void genericAttack(Mob mob,LivingEntity target){
        long now=mob.level().getGameTime();
        if(mob.distanceToSqr(target)>9.610000000000001D || now<mob.getPersistentData().getLongOr(NEXT_ATTACK,0L)) return;
        // Damage is at least 1. For example, a mob with no attack-damage attribute, or one with
        // 0.5, hits for 1.
        float amount=(float)Math.max(1.0D,mob.getAttribute(Attributes.ATTACK_DAMAGE)==null?0.0D:mob.getAttributeValue(Attributes.ATTACK_DAMAGE));
        target.hurtServer((ServerLevel)mob.level(),mob.damageSources().mobAttack(mob),amount);
        mob.swing(InteractionHand.MAIN_HAND,true);
        // The cooldown is stored as an absolute game time 20 ticks ahead, which is checked against
        // getGameTime above.
        mob.getPersistentData().putLong(NEXT_ATTACK,now+20L);
    }

    private static ServerPlayer findOwner(MinecraftServer server,String raw){
        // An empty or malformed UUID string throws IllegalArgumentException and yields null, which
        // tick treats as an absent owner.
        try{return server.getPlayerList().getPlayer(UUID.fromString(raw));}catch(IllegalArgumentException ignored){return null;}
    }
}
