// Stand-in for the game's net.minecraft.world.item.Item: its id and what its properties give (stack size, durability, wear slot, food and drink).
package net.minecraft.world.item;

import java.awt.Color;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
	private final ResourceKey<Item> id;
	private final int maxStackSize;
	private final int maxDamage;
	private final boolean fireResistant;
	private final EquipmentSlot equipSlot;
	private final int consumeTicks;
	private final int nutrition;
	private final float saturation;
	private final Item remainder;
	private final boolean clearsEffects;

	public Item(Properties properties) {
		this.id = properties.id;
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
		this.fireResistant = properties.fireResistant;
		this.equipSlot = properties.equipSlot;
		this.consumeTicks = properties.consumeTicks;
		this.nutrition = properties.nutrition;
		this.saturation = properties.saturation;
		this.remainder = properties.remainder;
		this.clearsEffects = properties.clearsEffects;
	}

	@Override
	public Item asItem() {
		return this;
	}

	/**
	 * A path containing slashes keeps them here, while the game's description id turns each slash
	 * into a dot.
	 */
	public String getDescriptionId() {
		return "item." + id.identifier().getNamespace() + "." + id.identifier().getPath();
	}

	public int getDefaultMaxStackSize() {
		return maxStackSize;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	// A wearable item is swapped into its slot; food and drink start being used (refused when the player is full).
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		if (equipSlot != null) {
			ItemStack worn = player.getItemBySlot(equipSlot);
			if (!worn.isEmpty() && ItemStack.isSameItemSameComponents(worn, held))
				return InteractionResult.FAIL;
			player.setItemSlot(equipSlot, held.copy());
			player.setItemInHand(hand, worn.copy());
			return InteractionResult.SUCCESS;
		}
		if (consumeTicks > 0) {
			// A full food bar refuses the food even for a creative player or a food meant to be
			// eaten at any time, where the game lets both be eaten.
			if (nutrition > 0 && player.getFoodData().getFoodLevel() >= 20)
				return InteractionResult.FAIL;
			player.startUsingItem(hand);
			return InteractionResult.CONSUME;
		}
		return InteractionResult.PASS;
	}

	// Used on a block face: a plain item does nothing there.
	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return consumeTicks;
	}

	// Eaten or drunk: feeds, clears effects (milk), uses one up unless creative, and leaves its container behind.
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		if (consumeTicks == 0)
			return stack;
		Player player = entity instanceof Player p ? p : null;
		if (player != null && nutrition > 0)
			player.getFoodData().eat(nutrition, saturation);
		if (clearsEffects)
			entity.removeAllEffects();
		if (player != null && player.getAbilities().instabuild)
			return stack;
		stack.shrink(1);
		if (remainder == null)
			return stack;
		if (stack.isEmpty())
			return new ItemStack(remainder);
		if (player != null && !player.getInventory().add(new ItemStack(remainder)))
			player.drop(new ItemStack(remainder), false);
		return stack;
	}

	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
		return false;
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
	}

	// The durability bar: shown while worn, 13 pixels at full, green through red as it wears.
	public boolean isBarVisible(ItemStack stack) {
		return stack.isDamaged();
	}

	public int getBarWidth(ItemStack stack) {
		return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage());
	}

	public int getBarColor(ItemStack stack) {
		float left = Math.max(0.0F, (stack.getMaxDamage() - (float) stack.getDamageValue()) / stack.getMaxDamage());
		return Color.HSBtoRGB(left / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
	}

	@Override
	public String toString() {
		return id == null ? "unregistered item" : id.identifier().toString();
	}

	// What a tooltip is built in; the stand-in carries nothing in it.
	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
		};
	}

	public static class Properties {
		private ResourceKey<Item> id;
		private int maxStackSize = 64;
		private int maxDamage;
		private boolean fireResistant;
		private EquipmentSlot equipSlot;
		private int consumeTicks;
		private int nutrition;
		private float saturation;
		private Item remainder;
		private boolean clearsEffects;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties stacksTo(int maxStackSize) {
			this.maxStackSize = maxStackSize;
			return this;
		}

		public Properties durability(int maxDamage) {
			this.maxDamage = maxDamage;
			this.maxStackSize = 1;
			return this;
		}

		public Properties fireResistant() {
			this.fireResistant = true;
			return this;
		}

		public Properties equippable(EquipmentSlot slot) {
			this.equipSlot = slot;
			return this;
		}

		// The vanilla food and drinks in Items: used for so many ticks, feeding, leaving a container, clearing effects.
		Properties consumable(int ticks, int nutrition, float saturation) {
			this.consumeTicks = ticks;
			this.nutrition = nutrition;
			this.saturation = saturation;
			return this;
		}

		Properties leaves(Item remainder) {
			this.remainder = remainder;
			return this;
		}

		Properties clearsEffects() {
			this.clearsEffects = true;
			return this;
		}
	}
}
