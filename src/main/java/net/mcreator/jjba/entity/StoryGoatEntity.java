/*
 * Defines a goat used as a story-hunt marker: it has no AI and no physics, is not saved with its
 * chunk, and can be picked and attacked. configure tags it with session, source and victim UUID
 * strings, a story type and a visible name. hurtServer replaces normal damage handling by
 * subtracting health directly and discarding the goat once health reaches zero.
 */
package net.mcreator.jjba.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.level.Level;

public final class StoryGoatEntity extends Goat {
	public StoryGoatEntity(EntityType<? extends StoryGoatEntity> type, Level level) {
		super(type, level);
		this.setInvulnerable(false);
		this.setHealth(20.0F);
		this.noPhysics = true;
		this.setNoAi(true);
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	@Override
	public boolean attackable() {
		return true;
	}

	@Override
	public boolean shouldBeSaved() {
		return false;
	}

	/**
	 * Each UUID argument must be non-null because toString is called on it.
	 */
	public void configure(UUID session, UUID owner, UUID victim, String storyType) {
		getPersistentData().putBoolean("jjba_story_hunter", true);
		getPersistentData().putString("storySessionUUID", session.toString());
		getPersistentData().putString("sourceUUID", owner.toString());
		getPersistentData().putString("victimUUID", victim.toString());
		getPersistentData().putString("storyType", storyType);
		setCustomName(Component.literal("The Wolf's Goat"));
		setCustomNameVisible(true);
		setHealth(20.0F);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Dead goats, immune sources and non-positive amounts are ignored; otherwise the full
		// amount comes off health with no armor applied, e.g. 20 health hit for 8 then 12 ends at
		// 0 and is discarded.
		if (!this.isAlive() || isInvulnerableTo(level, source) || amount <= 0.0F) {
			return false;
		}
		setHealth(getHealth() - amount);
		if (getHealth() <= 0.0F) {
			discard();
		} else {
			level.broadcastEntityEvent(this, (byte) 2);
		}
		return true;
	}
}
