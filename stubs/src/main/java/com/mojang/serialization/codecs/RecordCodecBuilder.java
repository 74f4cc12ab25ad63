// Stand-in for the game's com.mojang.serialization.codecs.RecordCodecBuilder: builds a record's codec from its fields; O is the record, F what this part reads.
package com.mojang.serialization.codecs;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function9;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * Unlike DataFixerUpper, which combines fields through an applicative and reports a DataResult,
 * this stub pairs a plain encoder and decoder for each field, and a bad field throws out of
 * decode.
 */
public final class RecordCodecBuilder<O, F> {
	private final BiConsumer<O, CompoundTag> encoder;
	private final Function<CompoundTag, F> decoder;

	private RecordCodecBuilder(BiConsumer<O, CompoundTag> encoder, Function<CompoundTag, F> decoder) {
		this.encoder = encoder;
		this.decoder = decoder;
	}

	/** One field: written from the record through the getter, read back through the field's codec. */
	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>((record, fields) -> codec.encode(getter.apply(record), fields), codec::decode);
	}

	/** The record's codec: it encodes to a compound of the fields and decodes such a compound. */
	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
		return new Codec<>() {
			@Override
			public Tag encode(O value) {
				CompoundTag fields = new CompoundTag();
				record.encoder.accept(value, fields);
				return fields;
			}

			@Override
			public O decode(Tag tag) {
				// A tag that is not a compound throws here, where DataFixerUpper would return an
				// error result.
				if (!(tag instanceof CompoundTag fields))
					throw new IllegalArgumentException("Not a compound of fields: " + tag);
				return record.decoder.apply(fields);
			}
		};
	}

	@SafeVarargs
	private static <O> RecordCodecBuilder<O, O> join(Function<CompoundTag, O> decoder, RecordCodecBuilder<O, ?>... fields) {
		return new RecordCodecBuilder<>((record, map) -> {
			for (RecordCodecBuilder<O, ?> field : fields)
				field.encoder.accept(record, map);
		}, decoder);
	}

	/** Groups the fields of the record. */
	public static final class Instance<O> {
		private Instance() {
		}

		/**
		 * This stub's group takes only 1 to 4 or 9 fields, where DataFixerUpper's takes up to 16.
		 */
		public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
			return new P1<>(t1);
		}

		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
			return new P2<>(t1, t2);
		}

		public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
			return new P3<>(t1, t2, t3);
		}

		public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
			return new P4<>(t1, t2, t3, t4);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9) {
			return new P9<>(t1, t2, t3, t4, t5, t6, t7, t8, t9);
		}
	}

	/** 1 field of the record, to be joined by apply. */
	public static final class P1<O, T1> {
		private final RecordCodecBuilder<O, T1> t1;

		private P1(RecordCodecBuilder<O, T1> t1) {
			this.t1 = t1;
		}

		/**
		 * The instance argument is ignored here; DataFixerUpper uses it to combine the decoded
		 * fields.
		 */
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
			return join(fields -> function.apply(t1.decoder.apply(fields)), t1);
		}
	}

	/** 2 fields of the record, to be joined by apply. */
	public static final class P2<O, T1, T2> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;

		private P2(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
			this.t1 = t1;
			this.t2 = t2;
		}

		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
			return join(fields -> function.apply(t1.decoder.apply(fields), t2.decoder.apply(fields)), t1, t2);
		}
	}

	/** 3 fields of the record, to be joined by apply. */
	public static final class P3<O, T1, T2, T3> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;

		private P3(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
			this.t1 = t1;
			this.t2 = t2;
			this.t3 = t3;
		}

		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
			return join(fields -> function.apply(t1.decoder.apply(fields), t2.decoder.apply(fields), t3.decoder.apply(fields)), t1, t2, t3);
		}
	}

	/** 4 fields of the record, to be joined by apply. */
	public static final class P4<O, T1, T2, T3, T4> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;
		private final RecordCodecBuilder<O, T4> t4;

		private P4(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
			this.t1 = t1;
			this.t2 = t2;
			this.t3 = t3;
			this.t4 = t4;
		}

		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
			return join(fields -> function.apply(t1.decoder.apply(fields), t2.decoder.apply(fields), t3.decoder.apply(fields), t4.decoder.apply(fields)), t1, t2, t3, t4);
		}
	}

	/** 9 fields of the record, to be joined by apply. */
	public static final class P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;
		private final RecordCodecBuilder<O, T4> t4;
		private final RecordCodecBuilder<O, T5> t5;
		private final RecordCodecBuilder<O, T6> t6;
		private final RecordCodecBuilder<O, T7> t7;
		private final RecordCodecBuilder<O, T8> t8;
		private final RecordCodecBuilder<O, T9> t9;

		private P9(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9) {
			this.t1 = t1;
			this.t2 = t2;
			this.t3 = t3;
			this.t4 = t4;
			this.t5 = t5;
			this.t6 = t6;
			this.t7 = t7;
			this.t8 = t8;
			this.t9 = t9;
		}

		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> function) {
			return join(fields -> function.apply(t1.decoder.apply(fields), t2.decoder.apply(fields), t3.decoder.apply(fields), t4.decoder.apply(fields), t5.decoder.apply(fields), t6.decoder.apply(fields), t7.decoder.apply(fields), t8.decoder.apply(fields), t9.decoder.apply(fields)), t1, t2, t3, t4, t5, t6, t7, t8, t9);
		}
	}
}
