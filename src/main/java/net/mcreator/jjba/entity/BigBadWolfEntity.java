/*
 * A wolf that is never written out with saved world data and whose melee attacks skip the
 * inherited hit entirely, reporting failure and dealing no damage.
 */
package net.mcreator.jjba.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;

public final class BigBadWolfEntity extends Wolf {
    public BigBadWolfEntity(EntityType<? extends BigBadWolfEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return false;
    }
}
