// Stand-in for the game's net.minecraft.ChatFormatting: the chat colours the mod names.
package net.minecraft;

public enum ChatFormatting {
	AQUA(0x55FFFF), BLUE(0x5555FF), DARK_AQUA(0x00AAAA), DARK_GREEN(0x00AA00), DARK_PURPLE(0xAA00AA), DARK_RED(0xAA0000),
	GOLD(0xFFAA00), GRAY(0xAAAAAA), GREEN(0x55FF55), LIGHT_PURPLE(0xFF55FF), RED(0xFF5555), WHITE(0xFFFFFF), YELLOW(0xFFFF55);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	public Integer getColor() {
		return color;
	}
}
