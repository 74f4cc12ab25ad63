// Stand-in for the game's net.minecraft.client.gui.components.CycleButton: steps through a list of values on each press and reports the new one.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
	private final Component name;
	private final List<T> values;
	private final Function<T, Component> valueStringifier;
	private final OnValueChange<T> onValueChange;
	private int index;

	private CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
			Function<T, Component> valueStringifier, OnValueChange<T> onValueChange) {
		super(x, y, width, height, label(name, valueStringifier.apply(values.get(index))));
		this.name = name;
		this.values = values;
		this.index = index;
		this.valueStringifier = valueStringifier;
		this.onValueChange = onValueChange;
	}

	public static <T> Builder<T> builder(Function<T, Component> valueStringifier, T initialValue) {
		return new Builder<>(valueStringifier, initialValue);
	}

	/** Moves to the next value, wrapping to the first, and reports it. */
	@Override
	public void onPress() {
		// This stub always steps forward. The game's cycle button steps backward while Shift is
		// held.
		index = (index + 1) % values.size();
		T value = values.get(index);
		setMessage(label(name, valueStringifier.apply(value)));
		onValueChange.onValueChange(this, value);
	}

	private static Component label(Component name, Component value) {
		return name.copy().append(Component.literal(": ")).append(value);
	}

	@FunctionalInterface
	public interface OnValueChange<T> {
		void onValueChange(CycleButton<T> button, T value);
	}

	public static class Builder<T> {
		private final Function<T, Component> valueStringifier;
		private final T initialValue;
		private List<T> values = List.of();

		public Builder(Function<T, Component> valueStringifier, T initialValue) {
			this.valueStringifier = valueStringifier;
			this.initialValue = initialValue;
		}

		public Builder<T> withValues(List<T> values) {
			this.values = List.copyOf(values);
			return this;
		}

		public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
			if (values.isEmpty())
				throw new IllegalStateException("No values for cycle button");
			int index = Math.max(0, values.indexOf(initialValue));
			return new CycleButton<>(x, y, width, height, name, values, index, valueStringifier, onValueChange);
		}
	}
}
