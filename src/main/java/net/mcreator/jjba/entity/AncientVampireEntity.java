/*
 * Persistent melee mob that targets SantanaEntity first and players second, and never despawns
 * with distance. If its persistent data holds the guard flag, a main-hand interaction stores that
 * player's UUID as owner and clears its current target. canAttack then excludes the owner. On the
 * server, tick walks the mob toward the owner unless it is fighting a living SantanaEntity.
 */
package net.mcreator.jjba.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AncientVampireEntity extends PathfinderMob {
    private static final String STROHEIM_GUARD = "jjba_stroheim_guard";
    private static final String STROHEIM_FOLLOW_OWNER = "jjba_stroheim_follow_owner";

    public AncientVampireEntity(EntityType<? extends AncientVampireEntity> type, Level level) {
        super(type, level);
        setPersistenceRequired();
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.1D, true));
        // Priority 0 makes a nearby SantanaEntity win over players, which are at priority 1.
        this.targetSelector.addGoal(0, new NearestAttackableTargetGoal<>(this, SantanaEntity.class, true));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Only mobs with the guard flag accept an owner; all others use the default interaction.
        if (!this.getPersistentData().getBooleanOr(STROHEIM_GUARD, false))
            return super.mobInteract(player, hand);
        if (hand != InteractionHand.MAIN_HAND)
            return InteractionResult.PASS;
        // A later interaction by another player replaces the stored owner.
        this.getPersistentData().putString(STROHEIM_FOLLOW_OWNER, player.getUUID().toString());
        this.setTarget(null);
        // Returns SUCCESS on the client and CONSUME on the server.
        return this.level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // The stored owner is compared as a UUID string, so the target selector can pick players
        // but never the owner.
        return super.canAttack(target) && !target.getUUID().toString().equals(this.getPersistentData().getStringOr(STROHEIM_FOLLOW_OWNER, ""));
    }

    @Override
    public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel level))
            return;
        String ownerId = this.getPersistentData().getStringOr(STROHEIM_FOLLOW_OWNER, "");
        if (ownerId.isBlank())
            return;
        Player owner;
        try {
            // A malformed stored id makes UUID.fromString throw, and following is skipped for that
            // tick.
            owner = level.getPlayerByUUID(UUID.fromString(ownerId));
        } catch (IllegalArgumentException ignored) {
            return;
        }
        // An owner absent from this level, or dead, leaves the mob to its normal goals.
        if (owner == null || !owner.isAlive())
            return;
        // Only a living SantanaEntity target stops the follow step; any other target does not.
        if (this.getTarget() instanceof SantanaEntity target && target.isAlive())
            return;
        double distance = this.distanceTo(owner);
        // Within 3 blocks the mob halts. Example: at 20 blocks it moves at 1.35, and at 10 blocks
        // at 1.1.
        if (distance <= 3.0D) {
            this.getNavigation().stop();
        } else {
            this.getNavigation().moveTo(owner, distance > 16.0D ? 1.35D : 1.1D);
        }
    }
}
