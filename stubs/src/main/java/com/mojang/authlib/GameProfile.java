// Stand-in for the game's com.mojang.authlib.GameProfile.
package com.mojang.authlib;

public final class GameProfile {
}
