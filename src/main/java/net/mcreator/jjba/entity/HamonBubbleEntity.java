/*
 * Handles hits on the server only. onHit lets the parent act first, and the parent sends entity
 * hits on to onHitEntity, so damage is dealt before the bubble discards itself. Block hits skip
 * the damage and only pop it.
 */
package net.mcreator.jjba.entity;

import net.mcreator.jjba.hamon.HamonAbilityManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Caesar's Hamon bubble: a projectile that deals HamonAbilityManager.bubbleDamage as jjba:hamon
 * damage from its owner to the living entity it hits, and pops on any hit.
 */
public final class HamonBubbleEntity extends ThrowableItemProjectile {
    public HamonBubbleEntity(EntityType<? extends HamonBubbleEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item getDefaultItem() {
        // The glass bottle is the item shown for the projectile when no other item has been set on
        // it.
        return Items.GLASS_BOTTLE;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!level().isClientSide() && result.getEntity() instanceof LivingEntity target
                && level() instanceof ServerLevel level) {
            // The bubble is the direct source and its owner the causing entity, so the hit is
            // credited to whoever threw it. The amount comes from bubbleDamage, computed for this
            // bubble.
            target.hurtServer(level, damageSources().source(HamonAbilityManager.HAMON_DAMAGE, this, getOwner()), HamonAbilityManager.bubbleDamage(this));
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // Must run before discard: the parent's dispatch to onHitEntity needs the bubble still in
        // the world to deal damage.
        super.onHit(result);
        if (!level().isClientSide())
            discard();
    }
}
