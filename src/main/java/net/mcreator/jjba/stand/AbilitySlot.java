/*
 * Declares five ability slot constants, with no fields or methods.
 */
package net.mcreator.jjba.stand;

public enum AbilitySlot {
	PRIMARY,
	SECONDARY,
	SPECIAL,
	ULTIMATE,
	BARRAGE
}
