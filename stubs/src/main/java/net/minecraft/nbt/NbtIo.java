// Stand-in for the game's net.minecraft.nbt.NbtIo: reads and writes the binary NBT format (optionally gzip-compressed).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
	private static final int END = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11, LONG_ARRAY = 12;
	private static final int MAX_DEPTH = 512;

	private NbtIo() {
	}

	public static CompoundTag readCompressed(InputStream input, NbtAccounter accounter) throws IOException {
		return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(input))), accounter);
	}

	/** Reads a named root compound. */
	public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
		int type = input.readByte();
		if (type != COMPOUND)
			throw new IOException("Root tag must be a named compound tag, got type " + type);
		input.readUTF();
		return (CompoundTag) readPayload(input, COMPOUND, accounter, 0);
	}

	/** Writes the compound as a named root (with an empty name). */
	public static void write(CompoundTag tag, DataOutput output) throws IOException {
		output.writeByte(COMPOUND);
		output.writeUTF("");
		writePayload(output, tag);
	}

	private static Tag readPayload(DataInput input, int type, NbtAccounter accounter, int depth) throws IOException {
		// The depth limit is checked here and fails with an IOException, whereas the game tracks
		// depth in its NbtAccounter and throws its runtime NbtAccounterException past 512.
		if (depth > MAX_DEPTH)
			throw new IOException("NBT tag is nested deeper than " + MAX_DEPTH);
		switch (type) {
			case BYTE -> {
				// Only the payload's bytes are charged here, whereas the game's accounter also
				// charges each tag's object overhead, so a given quota admits more data in this
				// stub.
				accounter.accountBytes(1);
				return new ByteTag(input.readByte());
			}
			case SHORT -> {
				accounter.accountBytes(2);
				return new ShortTag(input.readShort());
			}
			case INT -> {
				accounter.accountBytes(4);
				return new IntTag(input.readInt());
			}
			case LONG -> {
				accounter.accountBytes(8);
				return new LongTag(input.readLong());
			}
			case FLOAT -> {
				accounter.accountBytes(4);
				return new FloatTag(input.readFloat());
			}
			case DOUBLE -> {
				accounter.accountBytes(8);
				return new DoubleTag(input.readDouble());
			}
			case BYTE_ARRAY -> {
				int length = input.readInt();
				accounter.accountBytes(length);
				byte[] bytes = new byte[length];
				input.readFully(bytes);
				return new ByteArrayTag(bytes);
			}
			case STRING -> {
				String text = input.readUTF();
				accounter.accountBytes(2L * text.length());
				return new StringTag(text);
			}
			case LIST -> {
				int elementType = input.readByte();
				int length = input.readInt();
				accounter.accountBytes(4L * length);
				if (elementType == END && length > 0)
					throw new IOException("Missing type on ListTag");
				ListTag list = new ListTag();
				for (int i = 0; i < length; i++)
					list.add(readPayload(input, elementType, accounter, depth + 1));
				return list;
			}
			case COMPOUND -> {
				CompoundTag compound = new CompoundTag();
				int entryType;
				while ((entryType = input.readByte()) != END) {
					String key = input.readUTF();
					accounter.accountBytes(2L * key.length());
					compound.put(key, readPayload(input, entryType, accounter, depth + 1));
				}
				return compound;
			}
			case INT_ARRAY -> {
				int length = input.readInt();
				accounter.accountBytes(4L * length);
				int[] ints = new int[length];
				for (int i = 0; i < length; i++)
					ints[i] = input.readInt();
				return new IntArrayTag(ints);
			}
			case LONG_ARRAY -> {
				int length = input.readInt();
				accounter.accountBytes(8L * length);
				long[] longs = new long[length];
				for (int i = 0; i < length; i++)
					longs[i] = input.readLong();
				return new LongArrayTag(longs);
			}
			default -> throw new IOException("Unknown NBT tag type " + type);
		}
	}

	private static int typeOf(Tag tag) {
		return switch (tag) {
			case ByteTag t -> BYTE;
			case ShortTag t -> SHORT;
			case IntTag t -> INT;
			case LongTag t -> LONG;
			case FloatTag t -> FLOAT;
			case DoubleTag t -> DOUBLE;
			case ByteArrayTag t -> BYTE_ARRAY;
			case StringTag t -> STRING;
			case ListTag t -> LIST;
			case CompoundTag t -> COMPOUND;
			case IntArrayTag t -> INT_ARRAY;
			case LongArrayTag t -> LONG_ARRAY;
			default -> throw new IllegalArgumentException("Unknown tag: " + tag);
		};
	}

	private static void writePayload(DataOutput output, Tag tag) throws IOException {
		switch (tag) {
			case ByteTag t -> output.writeByte(t.value());
			case ShortTag t -> output.writeShort(t.value());
			case IntTag t -> output.writeInt(t.value());
			case LongTag t -> output.writeLong(t.value());
			case FloatTag t -> output.writeFloat(t.value());
			case DoubleTag t -> output.writeDouble(t.value());
			case ByteArrayTag t -> {
				output.writeInt(t.value().length);
				output.write(t.value());
			}
			case StringTag t -> output.writeUTF(t.value());
			case ListTag list -> {
				int elementType = list.isEmpty() ? END : typeOf(list.get(0));
				for (Tag element : list)
					if (typeOf(element) != elementType)
						throw new IllegalArgumentException("A ListTag holds tags of one type: " + list);
				output.writeByte(elementType);
				output.writeInt(list.size());
				for (Tag element : list)
					writePayload(output, element);
			}
			case CompoundTag compound -> {
				for (String key : compound.keySet()) {
					Tag value = compound.get(key);
					output.writeByte(typeOf(value));
					output.writeUTF(key);
					writePayload(output, value);
				}
				output.writeByte(END);
			}
			case IntArrayTag t -> {
				output.writeInt(t.value().length);
				for (int i : t.value())
					output.writeInt(i);
			}
			case LongArrayTag t -> {
				output.writeInt(t.value().length);
				for (long l : t.value())
					output.writeLong(l);
			}
			default -> throw new IllegalArgumentException("Unknown tag: " + tag);
		}
	}
}
