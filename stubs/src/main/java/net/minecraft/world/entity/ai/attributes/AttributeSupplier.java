// Stand-in for the game's net.minecraft.world.entity.ai.attributes.AttributeSupplier: the attributes an entity type has, with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.Holder;

public class AttributeSupplier {
	private final Map<Holder<Attribute>, Double> baseValues;

	private AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
		this.baseValues = Map.copyOf(baseValues);
	}

	public static Builder builder() {
		return new Builder();
	}

	public Set<Holder<Attribute>> attributes() {
		return this.baseValues.keySet();
	}

	public double getBaseValue(Holder<Attribute> attribute) {
		Double value = this.baseValues.get(attribute);
		if (value == null) {
			throw new IllegalArgumentException("Can't find attribute " + attribute.value());
		}
		return value;
	}

	/** A fresh instance at the supplier's base value, reporting changes to the callback. */
	public AttributeInstance createInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
		AttributeInstance instance = new AttributeInstance(attribute, onDirty);
		instance.setBaseValue(this.getBaseValue(attribute));
		return instance;
	}

	public static class Builder {
		private final Map<Holder<Attribute>, Double> baseValues = new LinkedHashMap<>();

		/** Adds the attribute at its default value. */
		public Builder add(Holder<Attribute> attribute) {
			return this.add(attribute, attribute.value().getDefaultValue());
		}

		public Builder add(Holder<Attribute> attribute, double baseValue) {
			this.baseValues.put(attribute, baseValue);
			return this;
		}

		public AttributeSupplier build() {
			return new AttributeSupplier(this.baseValues);
		}
	}
}
