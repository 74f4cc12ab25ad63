/*
 * A gravity-free throwable projectile shown as prismarine crystals that trails glow particles on
 * the server. Hitting a living entity deals thrown damage attributed to its owner. Any entity or
 * block hit removes it. A revolver flag, kept both in a field and in persistent data, lowers the
 * damage from 10 to 6.
 */
package net.mcreator.jjba.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class FooFightersBulletEntity extends ThrowableItemProjectile {
    private boolean revolverShot;

    public FooFightersBulletEntity(EntityType<? extends FooFightersBulletEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.PRISMARINE_CRYSTALS;
    }

    @Override
    public void tick() {
        // The flag is only ever OR-ed here, so once true it stays true, and a flag found in
        // persistent data is picked up on the next tick.
        revolverShot = revolverShot || getPersistentData().getBooleanOr("jjba_revolver_shot", false);
        // Set before super.tick() so the movement step runs without gravity.
        setNoGravity(true);
        super.tick();
        // Server only, every second tick, spawning 2 particles with a tiny spread.
        if (!level().isClientSide() && tickCount % 2 == 0 && level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.GLOW_SQUID_INK, getX(), getY(), getZ(), 2, 0.025D, 0.025D, 0.025D, 0.0D);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!level().isClientSide() && result.getEntity() instanceof LivingEntity target
                && level() instanceof ServerLevel level) {
            // Damage is 6 for revolver shots and 10 otherwise; the owner may be null.
            target.hurtServer(level, damageSources().thrown(this, getOwner()), revolverShot ? 6.0F : 10.0F);
        }
        // Discarded after any entity hit, living or not, on both client and server.
        discard();
    }

    public void setRevolverShot(boolean value) {
        revolverShot = value;
        // Writes both the field and the data, so the OR in tick keeps the value instead of
        // restoring a stale one.
        getPersistentData().putBoolean("jjba_revolver_shot", value);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Block hits are removed here, on the server only.
        if (!level().isClientSide() && result.getType() == HitResult.Type.BLOCK)
            discard();
    }
}
