// Stand-in for the game's net.minecraft.network.chat.ComponentSerialization: a component as an NBT compound and back.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public final class ComponentSerialization {
	public static final Codec<Component> CODEC = new Codec<>() {
		@Override
		public Tag encode(Component component) {
			CompoundTag tag = new CompoundTag();
			if (component.key() == null) {
				tag.putString("text", component.text());
			} else {
				tag.putString("translate", component.key());
				ListTag with = new ListTag();
				for (Object arg : component.args())
					with.add(encodeArg(arg));
				tag.put("with", with);
			}
			ListTag extra = new ListTag();
			for (Component sibling : component.siblings())
				extra.add(encode(sibling));
			tag.put("extra", extra);
			ListTag formats = new ListTag();
			for (ChatFormatting format : component.formats())
				formats.add(new StringTag(format.name()));
			// This stub stores styles as a "formats" list of enum names; the game writes style
			// fields such as "color" and "bold".
			tag.put("formats", formats);
			return tag;
		}

		@Override
		public Component decode(Tag tag) {
			if (!(tag instanceof CompoundTag compound))
				throw new IllegalArgumentException("Not a component: " + tag);
			Component component;
			if (compound.contains("translate")) {
				List<Object> args = new ArrayList<>();
				for (Tag arg : compound.getListOrEmpty("with"))
					args.add(decodeArg(arg));
				component = Component.translatable(compound.getStringOr("translate", ""), args.toArray());
			} else {
				component = Component.literal(compound.getStringOr("text", ""));
			}
			for (Tag sibling : compound.getListOrEmpty("extra"))
				component.append(decode(sibling));
			for (Tag format : compound.getListOrEmpty("formats"))
				if (format instanceof StringTag name)
					component.withStyle(ChatFormatting.valueOf(name.value()));
			return component;
		}

		private Tag encodeArg(Object arg) {
			return switch (arg) {
				case Component component -> encode(component);
				case Integer value -> new IntTag(value);
				case Long value -> new LongTag(value);
				case Float value -> new FloatTag(value);
				case Double value -> new DoubleTag(value);
				default -> new StringTag(String.valueOf(arg));
			};
		}

		private Object decodeArg(Tag tag) {
			return switch (tag) {
				case CompoundTag component -> decode(component);
				case IntTag value -> value.value();
				case LongTag value -> value.value();
				case FloatTag value -> value.value();
				case DoubleTag value -> value.value();
				case StringTag value -> value.value();
				default -> throw new IllegalArgumentException("Not a component argument: " + tag);
			};
		}
	};

	private ComponentSerialization() {
	}
}
