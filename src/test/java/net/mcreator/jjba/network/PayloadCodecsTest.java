/*
 * Finds every class ending in Payload beside StandActionPayload in the compiled network package,
 * builds each record by reflection from sample component values, and round-trips it through its
 * public static STREAM_CODEC. Each decoded payload must equal the one encoded and must use up
 * every written byte. The final count fixes how many payloads exist, so adding or removing one
 * means updating that number. sample gives values that differ from the defaults, so a dropped or
 * swapped field fails the equality check.
 */
package net.mcreator.jjba.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.RecordComponent;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Every payload of network/ comes back equal, and with nothing left over, after its STREAM_CODEC writes and reads it. */
class PayloadCodecsTest {
	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	void everyPayloadRoundTrips() throws Exception {
		// The package folder is found through a known class's resource URL; File and list() need
		// the compiled classes to sit as plain files on disk.
		File folder = new File(StandActionPayload.class.getResource("StandActionPayload.class").toURI()).getParentFile();
		List<String> checked = new ArrayList<>();
		for (String file : folder.list()) {
			// Only classes whose names end in Payload are checked; nested or helper classes in the
			// folder are skipped.
			if (!file.endsWith("Payload.class"))
				continue;
			Class<?> type = Class.forName("net.mcreator.jjba.network." + file.replace(".class", ""));
			// Each match must be a record implementing CustomPacketPayload, since the canonical
			// constructor and record equality are what the rest of the loop uses.
			assertTrue(type.isRecord() && CustomPacketPayload.class.isAssignableFrom(type), type.getName());
			RecordComponent[] components = type.getRecordComponents();
			Object[] values = new Object[components.length];
			Class<?>[] types = new Class<?>[components.length];
			for (int i = 0; i < components.length; i++) {
				types[i] = components[i].getType();
				// Passing the index makes fields of the same type differ: two int fields at
				// indices 0 and 1 get 3 and 4, so a codec that swaps them fails.
				values[i] = sample(types[i], components[i].getGenericType(), i);
			}
			// The canonical constructor takes the component types in declaration order, which is
			// the order getRecordComponents returns.
			Object payload = type.getDeclaredConstructor(types).newInstance(values);
			StreamCodec codec = (StreamCodec) type.getField("STREAM_CODEC").get(null);
			ByteBuf bytes = Unpooled.buffer();
			FriendlyByteBuf buffer = new FriendlyByteBuf(bytes);
			codec.encode(buffer, payload);
			assertEquals(payload, codec.decode(buffer), type.getSimpleName());
			// A codec that writes more bytes than it reads back fails here even when the decoded
			// value is equal.
			assertFalse(bytes.isReadable(), type.getSimpleName() + " left bytes unread");
			checked.add(type.getSimpleName());
		}
		// Exactly 31 payload classes must be found and checked; the list of names goes into the
		// failure message.
		assertEquals(31, checked.size(), checked.toString());
	}

	/** A value of the type that differs from its default, so a field the codec drops shows. */
	private static Object sample(Class<?> type, Type generic, int index) {
		// Booleans alternate with the index: index 0 gives true, index 1 gives false.
		if (type == boolean.class)
			return index % 2 == 0;
		if (type == int.class)
			return 3 + index;
		if (type == long.class)
			return 1234567L + index;
		if (type == float.class)
			return 1.5F + index;
		if (type == double.class)
			return -2.25D + index;
		if (type == String.class)
			return "jjba_" + index;
		if (type == UUID.class)
			return new UUID(7L, index);
		// A List component is sampled through its generic argument and gets two elements, built
		// from index and index + 1, so that they differ; the cast needs the argument to be a plain
		// class.
		if (type == List.class) {
			Class<?> element = (Class<?>) ((java.lang.reflect.ParameterizedType) generic).getActualTypeArguments()[0];
			return List.of(sample(element, element, index), sample(element, element, index + 1));
		}
		if (type == Integer.class)
			return 3 + index;
		if (type == CompoundTag.class) {
			CompoundTag tag = new CompoundTag();
			tag.putString("rule", "cannot attack");
			return tag;
		}
		// The last enum constant is used, so for an enum of two or more constants a codec that
		// always yields the first one fails.
		if (type.isEnum())
			return type.getEnumConstants()[type.getEnumConstants().length - 1];
		// Any component type without a case above fails the test, so a new field type in a payload
		// needs a case added here.
		throw new AssertionError("no sample for " + generic);
	}
}
