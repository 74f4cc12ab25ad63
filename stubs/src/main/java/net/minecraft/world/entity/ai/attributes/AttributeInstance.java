// Stand-in for the game's net.minecraft.world.entity.ai.attributes.AttributeInstance: a base value and modifiers by id; the value is computed from them.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
	private final Holder<Attribute> attribute;
	private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
	private final Map<Identifier, AttributeModifier> permanentModifiers = new LinkedHashMap<>();
	private final Consumer<AttributeInstance> onDirty;
	private double baseValue;

	public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
		this.attribute = attribute;
		this.onDirty = onDirty;
		this.baseValue = attribute.value().getDefaultValue();
	}

	public Holder<Attribute> getAttribute() {
		return this.attribute;
	}

	public double getBaseValue() {
		return this.baseValue;
	}

	public void setBaseValue(double baseValue) {
		if (baseValue != this.baseValue) {
			this.baseValue = baseValue;
			this.onDirty.accept(this);
		}
	}

	public boolean hasModifier(Identifier id) {
		return this.modifiers.containsKey(id);
	}

	/** Adds a modifier that isn't saved; one with the same id already there is an error. */
	public void addTransientModifier(AttributeModifier modifier) {
		if (this.modifiers.putIfAbsent(modifier.id(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		}
		this.onDirty.accept(this);
	}

	public void addOrUpdateTransientModifier(AttributeModifier modifier) {
		this.modifiers.put(modifier.id(), modifier);
		this.onDirty.accept(this);
	}

	public boolean removeModifier(Identifier id) {
		this.permanentModifiers.remove(id);
		boolean removed = this.modifiers.remove(id) != null;
		if (removed) {
			this.onDirty.accept(this);
		}
		return removed;
	}

	/**
	 * base + every ADD_VALUE; then plus that sum times each ADD_MULTIPLIED_BASE; then times
	 * (1 + amount) for each ADD_MULTIPLIED_TOTAL; clamped into the attribute's range.
	 */
	public double getValue() {
		// Computed afresh on every call; the game caches the value and recomputes it only after a
		// change.
		double base = this.baseValue;
		for (AttributeModifier modifier : this.modifiers.values()) {
			if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
				base += modifier.amount();
			}
		}
		double total = base;
		for (AttributeModifier modifier : this.modifiers.values()) {
			if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
				total += base * modifier.amount();
			}
		}
		for (AttributeModifier modifier : this.modifiers.values()) {
			if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
				total *= 1.0D + modifier.amount();
			}
		}
		return this.attribute.value().sanitizeValue(total);
	}
}
