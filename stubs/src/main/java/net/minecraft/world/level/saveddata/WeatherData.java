// Stand-in for the game's net.minecraft.world.level.saveddata.WeatherData.
package net.minecraft.world.level.saveddata;

public class WeatherData extends SavedData {
}
