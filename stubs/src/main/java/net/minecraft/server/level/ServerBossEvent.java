// Stand-in for the game's net.minecraft.server.level.ServerBossEvent.
package net.minecraft.server.level;

import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
}
