// Stand-in for the game's net.minecraft.world.entity.player.Player: profile, inventory and menus, abilities, food, sleep and the chat it receives.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
	// Which skin layers (PlayerModelPart bits) show.
	protected static final EntityDataAccessor<Byte> DATA_PLAYER_MODE_CUSTOMISATION = SynchedEntityData.defineId(Player.class, EntityDataSerializers.BYTE);
	private static final int SLEEP_DURATION = 100;

	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final FoodData foodData = new FoodData();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final List<Component> systemMessages = new ArrayList<>();
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	private int containerCounter;
	private BlockPos sleepingPos;
	private int sleepCounter;

	protected Player(Level level, GameProfile gameProfile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = gameProfile;
		this.setUUID(gameProfile.id());
		this.inventoryMenu = new InventoryMenu(inventory);
		this.containerMenu = inventoryMenu;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_PLAYER_MODE_CUSTOMISATION, (byte) 0);
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.name());
	}

	// Item cooldowns run down; sleep time counts up to 100 ticks while the player lies in a bed.
	@Override
	public void tick() {
		cooldowns.tick();
		if (sleepingPos != null && sleepCounter < SLEEP_DURATION)
			sleepCounter++;
		super.tick();
	}

	// --- inventory and menus ---

	public Inventory getInventory() {
		return inventory;
	}

	// The main hand is the inventory's selected hotbar slot; the other slots are the living entity's equipment.
	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND)
			inventory.setItem(inventory.getSelectedSlot(), stack);
		else
			super.setItemSlot(slot, stack);
	}

	// Throws the stack from eye height along the look direction; picked up again after 40 ticks.
	public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
		if (stack.isEmpty())
			return null;
		// includeThrowerName is ignored here; the game records this player as the thrower when it
		// is set.
		ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3D, getZ(), stack);
		item.setPickUpDelay(40);
		// Straight along the look, without the upward lift and random spread the game adds to the
		// throw.
		item.setDeltaMovement(getLookAngle().scale(0.3D));
		level().addFreshEntity(item);
		return item;
	}

	// Opens the provider's menu under the next container id (1-100); the open one is closed first.
	public OptionalInt openMenu(MenuProvider provider) {
		// Any player opens menus here; the game's Player returns empty and only a server player
		// opens one.
		if (provider == null)
			return OptionalInt.empty();
		if (containerMenu != inventoryMenu)
			closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
		if (menu == null)
			return OptionalInt.empty();
		containerMenu = menu;
		return OptionalInt.of(containerCounter);
	}

	public void closeContainer() {
		containerMenu.removed(this);
		containerMenu = inventoryMenu;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	// --- abilities and food ---

	public Abilities getAbilities() {
		return abilities;
	}

	// The game sends the abilities to the client here; the stand-in's client reads the same Abilities object.
	public void onUpdateAbilities() {
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public void causeFoodExhaustion(float exhaustion) {
		foodData.addExhaustion(exhaustion);
	}

	// --- combat ---

	// Posts AttackEntityEvent; unless cancelled, a living target takes a player attack worth the attack damage attribute.
	public void attack(Entity target) {
		if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled())
			return;
		if (!target.attackable() || !(level() instanceof ServerLevel serverLevel) || !(target instanceof LivingEntity living))
			return;
		// Flat damage: no critical hit, sweep, knockback, cooldown scaling or enchantment bonus as
		// in the game.
		if (living.hurtServer(serverLevel, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE)))
			setLastHurtMob(living);
	}

	/**
	 * Uses the hand on an entity: PlayerInteractEvent.EntityInteract first (a cancelling listener's
	 * result is the answer), then the entity's own interaction (a mob's mobInteract), and when that
	 * does nothing, the held item's interactLivingEntity on a living target. An item used up there
	 * leaves the hand empty.
	 */
	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		if (isSpectator())
			return InteractionResult.PASS;
		PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
		if (NeoForge.EVENT_BUS.post(event).isCanceled())
			return event.getCancellationResult();
		InteractionResult result = entity.interact(this, hand, new Vec3(0.0D, entity.getBbHeight() / 2.0D, 0.0D));
		if (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME)
			return result;
		ItemStack held = getItemInHand(hand);
		if (!held.isEmpty() && entity instanceof LivingEntity living) {
			InteractionResult used = held.getItem().interactLivingEntity(held, this, living, hand);
			if (used == InteractionResult.SUCCESS || used == InteractionResult.CONSUME) {
				if (held.isEmpty() && getItemInHand(hand) == held)
					setItemInHand(hand, ItemStack.EMPTY);
				return used;
			}
		}
		return InteractionResult.PASS;
	}

	// The stand-in has no scoreboard teams, and a player in no team may harm every other player.
	public boolean canHarmPlayer(Player other) {
		return true;
	}

	// --- sleep ---

	public void startSleepInBed(BlockPos pos) {
		sleepingPos = pos;
		sleepCounter = 0;
	}

	public boolean isSleepingLongEnough() {
		return sleepingPos != null && sleepCounter >= SLEEP_DURATION;
	}

	// Waking right away clears the sleep time; otherwise it stays counted as a full night's sleep.
	public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
		sleepingPos = null;
		sleepCounter = wakeImmediately ? 0 : SLEEP_DURATION;
	}

	// --- chat ---

	// Keeps and prints every chat line the player gets: that is how a run reads what the mod said.
	public void sendSystemMessage(Component message) {
		systemMessages.add(message);
		System.out.println("[chat -> " + gameProfile.name() + "] " + message.getString());
	}

	public List<Component> getSystemMessages() {
		return Collections.unmodifiableList(systemMessages);
	}
}
