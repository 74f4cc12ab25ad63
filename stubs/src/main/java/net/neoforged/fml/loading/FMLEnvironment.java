// Stand-in for the game's net.neoforged.fml.loading.FMLEnvironment.
package net.neoforged.fml.loading;

public final class FMLEnvironment {
}
