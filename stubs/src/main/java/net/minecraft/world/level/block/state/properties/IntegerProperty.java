// Stand-in for the game's net.minecraft.world.level.block.state.properties.IntegerProperty: an int between a min and a max.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;

public final class IntegerProperty extends Property<Integer> {
	private final List<Integer> values;

	private IntegerProperty(String name, int min, int max) {
		super(name);
		List<Integer> all = new ArrayList<>();
		// The game throws for negative min or max not above min.
		for (int value = min; value <= max; value++) {
			all.add(value);
		}
		this.values = List.copyOf(all);
	}

	public static IntegerProperty create(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}

	@Override
	public List<Integer> getPossibleValues() {
		return values;
	}
}
