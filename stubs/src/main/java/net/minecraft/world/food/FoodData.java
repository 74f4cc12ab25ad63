// Stand-in for the game's net.minecraft.world.food.FoodData: food level, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
	private static final int MAX_FOOD = 20;
	private static final float EXHAUSTION_PER_POINT = 4.0F;
	private static final float MAX_EXHAUSTION = 40.0F;

	private int foodLevel = MAX_FOOD;
	private float saturationLevel = 5.0F;
	private float exhaustionLevel;

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setSaturation(float saturationLevel) {
		this.saturationLevel = saturationLevel;
	}

	// Nutrition adds to the food level (up to 20); saturation grows by nutrition * modifier * 2, never above the food level.
	public void eat(int nutrition, float saturationModifier) {
		foodLevel = Math.clamp(foodLevel + nutrition, 0, MAX_FOOD);
		saturationLevel = Math.clamp(saturationLevel + nutrition * saturationModifier * 2.0F, 0.0F, (float) foodLevel);
	}

	// Every 4 points of exhaustion take one point of saturation, or of food once saturation is gone.
	public void addExhaustion(float exhaustion) {
		exhaustionLevel = Math.min(exhaustionLevel + exhaustion, MAX_EXHAUSTION);
		// This spends all the exhaustion at once. The game takes only one point per tick, in its
		// tick.
		while (exhaustionLevel > EXHAUSTION_PER_POINT) {
			exhaustionLevel -= EXHAUSTION_PER_POINT;
			if (saturationLevel > 0.0F)
				saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
			else
				foodLevel = Math.max(foodLevel - 1, 0);
		}
	}
}
