// Stand-in for the game's net.minecraft.world.level.saveddata.WeatherData: rain, thunder and their timers.
package net.minecraft.world.level.saveddata;

public class WeatherData extends SavedData {
	private boolean raining;
	private boolean thundering;
	private int rainTime;
	private int thunderTime;
	private int clearWeatherTime;

	public boolean isRaining() {
		return raining;
	}

	public void setRaining(boolean raining) {
		this.raining = raining;
		setDirty();
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
		setDirty();
	}

	public int getRainTime() {
		return rainTime;
	}

	public void setRainTime(int rainTime) {
		this.rainTime = rainTime;
		setDirty();
	}

	public int getThunderTime() {
		return thunderTime;
	}

	public void setThunderTime(int thunderTime) {
		this.thunderTime = thunderTime;
		setDirty();
	}

	public void setClearWeatherTime(int clearWeatherTime) {
		this.clearWeatherTime = clearWeatherTime;
		setDirty();
	}
}
