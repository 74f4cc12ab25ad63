// Stand-in for the game's com.mojang.blaze3d.platform.InputConstants: kinds of input and the keys made of them.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	private InputConstants() {
	}

	/** A key or button of one input kind, by its GLFW code. */
	public record Key(Type type, int value) {
	}

	public enum Type {
		KEYSYM,
		MOUSE;

		/**
		 * Makes a new Key on each call, while the game caches one per code.
		 */
		public Key getOrCreate(int keyCode) {
			return new Key(this, keyCode);
		}
	}
}
