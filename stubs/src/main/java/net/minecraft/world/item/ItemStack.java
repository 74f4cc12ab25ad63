// Stand-in for the game's net.minecraft.world.item.ItemStack: an item, a count, its damage, enchantments and data components in a map.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	// A stack as a compound: item id, count, damage, enchantment levels by id, and the components it holds.
	public static final Codec<ItemStack> CODEC = new Codec<>() {
		@Override
		public Tag encode(ItemStack stack) {
			if (stack.isEmpty())
				throw new IllegalArgumentException("An empty stack has no encoding");
			CompoundTag tag = new CompoundTag();
			tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
			tag.putInt("count", stack.count);
			// Damage and enchantments sit at the top level of the compound here, where the game's
			// codec keeps them with all other components in its components map, under namespaced
			// ids such as minecraft:damage.
			if (stack.damage > 0)
				tag.putInt("damage", stack.damage);
			CompoundTag enchantments = new CompoundTag();
			stack.enchantments.forEach((key, level) -> enchantments.putInt(key.identifier().toString(), level));
			if (!enchantments.isEmpty())
				tag.put("enchantments", enchantments);
			CompoundTag components = new CompoundTag();
			for (StoredComponent<?> stored : STORED_COMPONENTS)
				stored.write(stack, components);
			if (!components.isEmpty())
				tag.put("components", components);
			return tag;
		}

		@Override
		public ItemStack decode(Tag tag) {
			if (!(tag instanceof CompoundTag compound))
				throw new IllegalArgumentException("Not an item stack: " + tag);
			Identifier id = Identifier.parse(compound.getStringOr("id", ""));
			Item item = BuiltInRegistries.ITEM.get(id).orElseThrow(() -> new IllegalArgumentException("Unknown item: " + id)).value();
			ItemStack stack = new ItemStack(item, compound.getIntOr("count", 1));
			stack.damage = compound.getIntOr("damage", 0);
			CompoundTag enchantments = compound.getCompoundOrEmpty("enchantments");
			for (String key : enchantments.keySet())
				stack.enchantments.put(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(key)), enchantments.getIntOr(key, 1));
			CompoundTag components = compound.getCompoundOrEmpty("components");
			for (StoredComponent<?> stored : STORED_COMPONENTS)
				stored.read(components, stack);
			return stack;
		}
	};
	/**
	 * Only these five kinds are written and read back, so any other component on the stack is lost
	 * on a round trip, unlike the game's codec, which keeps every non-default one.
	 */
	private static final List<StoredComponent<?>> STORED_COMPONENTS = List.of(
			new StoredComponent<>(DataComponents.CUSTOM_DATA, "custom_data", data -> data.copyTag(), tag -> CustomData.of((CompoundTag) tag)),
			new StoredComponent<>(DataComponents.CUSTOM_NAME, "custom_name", ComponentSerialization.CODEC::encode, ComponentSerialization.CODEC::decode),
			new StoredComponent<>(DataComponents.LORE, "lore", ComponentSerialization.CODEC.listOf()::encode, ComponentSerialization.CODEC.listOf()::decode),
			new StoredComponent<>(DataComponents.DYED_COLOR, "dyed_color", color -> new IntTag(color.rgb()), tag -> new DyedItemColor(((IntTag) tag).value())),
			new StoredComponent<>(DataComponents.POTION_CONTENTS, "potion_contents",
					contents -> new StringTag(contents.potion().map(potion -> BuiltInRegistries.POTION.getKey(potion.value()).toString()).orElse("")),
					tag -> new PotionContents(((StringTag) tag).value().isEmpty() ? Optional.empty()
							: Optional.of(BuiltInRegistries.POTION.get(Identifier.parse(((StringTag) tag).value())).orElseThrow()))));

	private final Item item;
	private int count;
	private int damage;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();
	private final Map<ResourceKey<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public ItemStack(Holder<Item> item, int count) {
		this(item.value(), count);
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int amount) {
		setCount(count + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public int getMaxStackSize() {
		return getItem().getDefaultMaxStackSize();
	}

	public int getMaxDamage() {
		return getItem().getMaxDamage();
	}

	public boolean isDamageableItem() {
		return getMaxDamage() > 0;
	}

	public int getDamageValue() {
		return damage;
	}

	public void setDamageValue(int damage) {
		this.damage = Math.max(0, Math.min(getMaxDamage(), damage));
	}

	public boolean isDamaged() {
		return isDamageableItem() && damage > 0;
	}

	// Enchantments come from the level's enchantment registry, so each holder is a registered reference with a key.
	public void enchant(Holder<Enchantment> enchantment, int level) {
		// A second call for the same enchantment overwrites its level, where the game keeps the
		// higher of the two levels.
		enchantments.put(((Holder.Reference<Enchantment>) enchantment).key(), level);
	}

	public boolean isEnchanted() {
		return !enchantments.isEmpty();
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value == null ? fallback : value;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	@SuppressWarnings("unchecked")
	public <T> T remove(DataComponentType<? extends T> type) {
		return (T) components.remove(type);
	}

	// Items carry no default components here, so any component the stack holds differs from the default.
	public boolean hasNonDefault(DataComponentType<?> type) {
		return components.containsKey(type);
	}

	public Component getHoverName() {
		Component name = get(DataComponents.CUSTOM_NAME);
		// The game also tries an item_name component before the translated id, where this stub
		// goes straight from the custom name to the id.
		return name != null ? name : Component.translatable(getItem().getDescriptionId());
	}

	public ItemStack copy() {
		return copyWithCount(getCount());
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.damage = damage;
		copy.components.putAll(components);
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty()
				|| a.damage == b.damage && a.components.equals(b.components) && a.enchantments.equals(b.enchantments));
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}

	// One component kind the codec keeps, with its name in the compound and how its value becomes a tag and back.
	private record StoredComponent<T>(DataComponentType<T> type, String name, Function<T, Tag> encoder, Function<Tag, T> decoder) {
		void write(ItemStack stack, CompoundTag components) {
			T value = stack.get(type);
			if (value != null)
				components.put(name, encoder.apply(value));
		}

		void read(CompoundTag components, ItemStack stack) {
			Tag tag = components.get(name);
			if (tag != null)
				stack.set(type, decoder.apply(tag));
		}
	}
}
