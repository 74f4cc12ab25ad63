// Stand-in for the game's net.minecraft.network.chat.Component: literal or translatable text with siblings and a colour.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * One mutable class in this stub; in the game Component is an interface, and literal and
 * translatable return a MutableComponent.
 */
public class Component {
	private final String text;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private final List<ChatFormatting> formats = new ArrayList<>();

	private Component(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public static Component literal(String text) {
		return new Component(text, null, new Object[0]);
	}

	public static Component translatable(String key, Object... args) {
		return new Component(null, key, args);
	}

	public Component withStyle(ChatFormatting... formatting) {
		formats.addAll(List.of(formatting));
		return this;
	}

	public List<ChatFormatting> formats() {
		return formats;
	}

	// The parts ComponentSerialization writes out and reads back.
	String text() {
		return text;
	}

	String key() {
		return key;
	}

	Object[] args() {
		return args;
	}

	List<Component> siblings() {
		return siblings;
	}

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public Component copy() {
		Component copy = new Component(text, key, args);
		copy.siblings.addAll(siblings);
		copy.formats.addAll(formats);
		return copy;
	}

	public String getString() {
		StringBuilder out = new StringBuilder();
		if (key == null) {
			out.append(text);
		} else {
			Object[] shown = new Object[args.length];
			for (int i = 0; i < args.length; i++)
				shown[i] = args[i] instanceof Component component ? component.getString() : args[i];
			String pattern = Language.getInstance().getOrDefault(key, key);
			try {
				// This stub fills the pattern with String.format; the game parses only its own %s
				// forms.
				out.append(String.format(pattern, shown));
			} catch (java.util.IllegalFormatException e) {
				out.append(pattern);
			}
		}
		for (Component sibling : siblings)
			out.append(sibling.getString());
		return out.toString();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Component component && Objects.equals(text, component.text) && Objects.equals(key, component.key)
				&& Arrays.equals(args, component.args) && siblings.equals(component.siblings) && formats.equals(component.formats);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, key, Arrays.hashCode(args), siblings, formats);
	}

	@Override
	public String toString() {
		return getString();
	}
}
