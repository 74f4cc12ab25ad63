// Stand-in for the game's net.minecraft.client.KeyMapping: a named key binding with its default key, category, held state and queued clicks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
	private final String name;
	private final InputConstants.Key defaultKey;
	private final Category category;
	private final int order;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category, int order) {
		this.name = name;
		this.defaultKey = type.getOrCreate(keyCode);
		this.category = category;
		this.order = order;
		MAP.computeIfAbsent(defaultKey, key -> new ArrayList<>()).add(this);
	}

	/** One press of the key: every mapping bound to it queues a click. */
	public static void click(InputConstants.Key key) {
		for (KeyMapping mapping : MAP.getOrDefault(key, List.of()))
			mapping.clickCount++;
	}

	/** Holds or releases the key for every mapping bound to it. */
	public static void set(InputConstants.Key key, boolean down) {
		for (KeyMapping mapping : MAP.getOrDefault(key, List.of()))
			mapping.setDown(down);
	}

	/** Lets go of every key (a screen opening takes the keyboard). */
	public static void releaseAll() {
		for (List<KeyMapping> mappings : MAP.values())
			for (KeyMapping mapping : mappings)
				mapping.setDown(false);
	}

	public boolean consumeClick() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		this.isDown = down;
	}

	public String getName() {
		return name;
	}

	public Category getCategory() {
		return category;
	}

	public record Category(Identifier id) {
		public static final Category MOVEMENT = new Category(Identifier.withDefaultNamespace("movement"));
		public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));
	}
}
