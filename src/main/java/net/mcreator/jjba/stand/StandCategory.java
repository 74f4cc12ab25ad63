/*
 * Declares eight stand categories; StandAdvancements checks AUTOMATIC and CLOSE_RANGE through
 * StandType.hasCategory.
 */
package net.mcreator.jjba.stand;

public enum StandCategory {
	CLOSE_RANGE,
	LONG_RANGE,
	AUTOMATIC,
	COLONY,
	BOUND,
	PHENOMENON,
	EVOLVED,
	REQUIEM
}
