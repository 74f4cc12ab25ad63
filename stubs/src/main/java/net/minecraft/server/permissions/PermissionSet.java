// Stand-in for the game's net.minecraft.server.permissions.PermissionSet: the permissions of one command level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
	public boolean hasPermission(Permission permission) {
		return level >= permission.level();
	}
}
