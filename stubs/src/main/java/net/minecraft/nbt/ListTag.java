// Stand-in for the game's net.minecraft.nbt.ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> elements = new ArrayList<>();

	public ListTag() {
	}

	@Override
	public Tag get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public Tag set(int index, Tag tag) {
		return elements.set(index, tag);
	}

	@Override
	public void add(int index, Tag tag) {
		elements.add(index, tag);
	}

	@Override
	public Tag remove(int index) {
		return elements.remove(index);
	}

	@Override
	public ListTag copy() {
		ListTag copy = new ListTag();
		for (Tag element : elements)
			copy.elements.add(element.copy());
		return copy;
	}
}
