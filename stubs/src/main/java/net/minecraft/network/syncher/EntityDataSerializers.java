// Stand-in for the game's net.minecraft.network.syncher.EntityDataSerializers: the slot kinds the mod and its entities use.
package net.minecraft.network.syncher;

import org.joml.Vector3fc;

public final class EntityDataSerializers {
	/**
	 * Empty markers in this stub; the game's serializers also carry a network codec.
	 */
	public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {
	};
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {
	};
	public static final EntityDataSerializer<Long> LONG = new EntityDataSerializer<>() {
	};
	public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {
	};
	public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {
	};
	public static final EntityDataSerializer<Vector3fc> VECTOR3 = new EntityDataSerializer<>() {
	};

	private EntityDataSerializers() {
	}
}
