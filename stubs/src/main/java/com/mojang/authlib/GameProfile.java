// Stand-in for the game's com.mojang.authlib.GameProfile: a player's UUID and name.
package com.mojang.authlib;

import java.util.UUID;

public final class GameProfile {
	private final UUID id;
	private final String name;

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID id() {
		return id;
	}

	public String name() {
		return name;
	}
}
