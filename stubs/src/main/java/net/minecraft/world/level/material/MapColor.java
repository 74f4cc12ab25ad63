// Stand-in for the game's net.minecraft.world.level.material.MapColor: a colour on maps.
package net.minecraft.world.level.material;

public final class MapColor {
	public static final MapColor NONE = new MapColor(0, 0);
	public static final MapColor COLOR_CYAN = new MapColor(21, 5013401);

	public final int id;
	public final int col;

	private MapColor(int id, int col) {
		this.id = id;
		this.col = col;
	}
}
