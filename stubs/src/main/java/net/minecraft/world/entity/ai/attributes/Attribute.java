// Stand-in for the game's net.minecraft.world.entity.ai.attributes.Attribute: a named value with its default and its allowed range.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
	private final String descriptionId;
	private final double defaultValue;
	private final double minValue;
	private final double maxValue;

	public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
		this.descriptionId = descriptionId;
		this.defaultValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public String getDescriptionId() {
		return this.descriptionId;
	}

	public double getDefaultValue() {
		return this.defaultValue;
	}

	/** Clamps the value into the attribute's range (NaN becomes the minimum). */
	public double sanitizeValue(double value) {
		return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
	}

	@Override
	public String toString() {
		return this.descriptionId;
	}
}
