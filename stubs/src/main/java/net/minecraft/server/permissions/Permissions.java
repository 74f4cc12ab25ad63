// Stand-in for the game's net.minecraft.server.permissions.Permissions: the named permissions the mod checks.
package net.minecraft.server.permissions;

public final class Permissions {
	public static final Permission COMMANDS_MODERATOR = new Permission(1);

	private Permissions() {
	}
}
