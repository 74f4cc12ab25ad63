// Stand-in for the game's net.minecraft.world.entity.ai.attributes.DefaultAttributes: each living entity type's attribute supplier (the vanilla ones here; the mod's come through EntityAttributeCreationEvent, whose put() lands in register()).
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;

public final class DefaultAttributes {
	private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();
	private static boolean vanillaRegistered;

	private DefaultAttributes() {
	}

	private static synchronized void registerVanilla() {
		if (vanillaRegistered) {
			return;
		}
		vanillaRegistered = true;
		SUPPLIERS.putIfAbsent(EntityType.ARMOR_STAND, ArmorStand.createAttributes().build());
		SUPPLIERS.putIfAbsent(EntityType.FROG, Frog.createAttributes().build());
		SUPPLIERS.putIfAbsent(EntityType.HORSE, Horse.createAttributes().build());
		SUPPLIERS.putIfAbsent(EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.1D).add(Attributes.ATTACK_SPEED).build());
		SUPPLIERS.putIfAbsent(EntityType.VILLAGER, Villager.createAttributes().build());
		SUPPLIERS.putIfAbsent(EntityType.ZOMBIE, Zombie.createAttributes().build());
	}

	public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
		SUPPLIERS.put(type, supplier);
	}

	/** The type's supplier; a type nobody gave attributes to gets those of any mob. */
	public static AttributeSupplier getSupplier(EntityType<?> type) {
		registerVanilla();
		AttributeSupplier supplier = SUPPLIERS.get(type);
		// The game gives null for such a type instead.
		return supplier != null ? supplier : Mob.createMobAttributes().build();
	}
}
