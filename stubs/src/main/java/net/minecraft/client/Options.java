// Stand-in for the game's net.minecraft.client.Options: the client's settings and the vanilla key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
	/**
	 * This stub defines only these eight mappings, so keyMappings starts with just them. The
	 * game's Options also holds many more, such as the inventory, drop, chat and hotbar keys.
	 */
	public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_W, KeyMapping.Category.MOVEMENT, 0);
	public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_A, KeyMapping.Category.MOVEMENT, 1);
	public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_S, KeyMapping.Category.MOVEMENT, 2);
	public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_D, KeyMapping.Category.MOVEMENT, 3);
	public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, KeyMapping.Category.MOVEMENT, 4);
	public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_SHIFT, KeyMapping.Category.MOVEMENT, 5);
	public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, KeyMapping.Category.GAMEPLAY, 0);
	public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY, 1);
	/** Every key mapping the controls list shows: the vanilla ones, then those mods register. */
	public KeyMapping[] keyMappings = {keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keyAttack, keyUse};
	public boolean hideGui;
	private final OptionInstance<Boolean> invertMouseX = new OptionInstance<>(false);
	private final OptionInstance<Boolean> invertMouseY = new OptionInstance<>(false);
	private final OptionInstance<Integer> framerateLimit = new OptionInstance<>(120);

	public OptionInstance<Boolean> invertMouseX() {
		return invertMouseX;
	}

	public OptionInstance<Boolean> invertMouseY() {
		return invertMouseY;
	}

	public OptionInstance<Integer> framerateLimit() {
		return framerateLimit;
	}
}
