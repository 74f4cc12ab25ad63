// Stand-in for the game's net.minecraft.client.player.LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}

	/**
	 * Takes the server player's state, as the game's packets bring it: position, rotation, motion,
	 * flags, health, effects, inventory and equipment (copies), abilities and tick count.
	 */
	public void copyFrom(ServerPlayer source) {
		setPos(source.getX(), source.getY(), source.getZ());
		setYRot(source.getYRot());
		setXRot(source.getXRot());
		yRotO = source.yRotO;
		xRotO = source.xRotO;
		yHeadRot = source.yHeadRot;
		yHeadRotO = source.yHeadRotO;
		yBodyRot = source.yBodyRot;
		yBodyRotO = source.yBodyRotO;
		setDeltaMovement(source.getDeltaMovement());
		setOnGround(source.onGround());
		setShiftKeyDown(source.isShiftKeyDown());
		setSprinting(source.isSprinting());
		setInvisible(source.isInvisible());
		setNoGravity(source.isNoGravity());
		setPose(source.getPose());
		tickCount = source.tickCount;
		hurtTime = source.hurtTime;
		deathTime = source.deathTime;
		// Max health is set before health because LivingEntity.setHealth clamps to the current
		// maximum, so a higher source health would otherwise be cut down.
		AttributeInstance maxHealth = getAttribute(Attributes.MAX_HEALTH);
		if (maxHealth != null)
			maxHealth.setBaseValue(source.getMaxHealth());
		setHealth(source.getHealth());
		setAbsorptionAmount(source.getAbsorptionAmount());
		removeAllEffects();
		for (MobEffectInstance effect : source.getActiveEffects())
			forceAddEffect(effect, null);
		for (int slot = 0; slot < getInventory().getContainerSize(); slot++)
			getInventory().setItem(slot, source.getInventory().getItem(slot).copy());
		getInventory().setSelectedSlot(source.getInventory().getSelectedSlot());
		for (EquipmentSlot slot : EquipmentSlot.values())
			if (slot != EquipmentSlot.MAINHAND)
				setItemSlot(slot, source.getItemBySlot(slot).copy());
		getAbilities().flying = source.getAbilities().flying;
		getAbilities().mayfly = source.getAbilities().mayfly;
		getAbilities().instabuild = source.getAbilities().instabuild;
	}

	// The client's own player hears its sounds right where it stands; the level records them.
	public void playSound(SoundEvent sound, float volume, float pitch) {
		// Plays at the player's block position here; the game's LocalPlayer plays a local sound at
		// its exact coordinates.
		level().playSound(this, blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
	}
}
