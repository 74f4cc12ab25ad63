/*
 * Persistent ranged mob that holds a revolver it never drops, wanders, and automatically targets
 * only SantanaEntity. Each ranged attack spawns a FooFightersBulletEntity marked as a revolver
 * shot, so it deals 6 damage. The bullet is fired in a straight line from this mob's eye toward
 * the target's eye.
 */
package net.mcreator.jjba.entity;

import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class GermanSoldierEntity extends PathfinderMob implements RangedAttackMob {
    public GermanSoldierEntity(EntityType<? extends GermanSoldierEntity> type, Level level) {
        super(type, level);
        setPersistenceRequired();
        // The revolver is only held and shown; the drop chance of 0 keeps it from dropping on
        // death.
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(StandModContent.REVOLVER.get()));
        setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Moves at speed 1.0, attacks every 10 ticks, and attacks only within a 64-block radius.
        this.goalSelector.addGoal(2, new RangedAttackGoal(this, 1.0D, 10, 64.0F));
        this.goalSelector.addGoal(6, new RandomStrollGoal(this, 0.9D));
        // No player-target goal is registered, so players are not attacked unless something else
        // sets the target.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, SantanaEntity.class, true));
    }

    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        if (!(level() instanceof ServerLevel level)) return;
        FooFightersBulletEntity bullet = StandModContent.FOO_FIGHTERS_BULLET.get().create(level, EntitySpawnReason.EVENT);
        // If the bullet cannot be created, the attack is skipped without a swing.
        if (bullet == null) return;
        // A unit vector from this mob's eye to the target's eye, used for both placement and
        // velocity.
        Vec3 look = target.getEyePosition().subtract(getEyePosition()).normalize();
        bullet.setOwner(this);
        bullet.setRevolverShot(true);
        // The bullet starts 0.65 blocks along the aim line from the eye and travels 2.8 blocks per
        // tick; with gravity off, it flies straight.
        bullet.setPos(getEyePosition().add(look.scale(0.65D)));
        bullet.setDeltaMovement(look.scale(2.8D));
        level.addFreshEntity(bullet);
        // The true argument sends the arm swing to clients.
        swing(InteractionHand.MAIN_HAND, true);
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }
}
