// Stand-in for the game's net.minecraft.core.component.DataComponents: the component kinds the mod reads and writes.
package net.minecraft.core.component;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;

public final class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
	public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
	/** The lore lines (the game wraps them in an ItemLore, which the stand-in doesn't have). */
	public static final DataComponentType<List<Component>> LORE = new DataComponentType<>("lore");
	public static final DataComponentType<DyedItemColor> DYED_COLOR = new DataComponentType<>("dyed_color");
	public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");

	private DataComponents() {
	}
}
