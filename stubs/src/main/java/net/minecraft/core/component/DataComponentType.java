// Stand-in for the game's net.minecraft.core.component.DataComponentType: the key of one kind of item stack component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
	private final String name;

	DataComponentType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "minecraft:" + name;
	}
}
