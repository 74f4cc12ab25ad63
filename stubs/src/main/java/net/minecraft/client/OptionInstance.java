// Stand-in for the game's net.minecraft.client.OptionInstance: one setting's current value.
package net.minecraft.client;

public final class OptionInstance<T> {
	private T value;

	public OptionInstance(T initialValue) {
		this.value = initialValue;
	}

	public T get() {
		return value;
	}

	/**
	 * Stores any value, unlike the game, which validates it and runs a change callback.
	 */
	public void set(T value) {
		this.value = value;
	}
}
