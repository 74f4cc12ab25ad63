/*
 * A stand manifestation preset to the heavens_door_pages stand id and book_open animation, forced
 * visible, and never saved with world data.
 */
package net.mcreator.jjba.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class HeavensDoorPageEntity extends StandManifestationEntity {
    public HeavensDoorPageEntity(EntityType<? extends HeavensDoorPageEntity> type, Level level) {
        super(type, level);
        setStandId("heavens_door_pages");
        setAnimationState("book_open");
        setInvisible(false);
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }
}
