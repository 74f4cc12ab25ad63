// Stand-in for the game's net.minecraft.nbt.NbtAccounter: counts the bytes read from NBT against a quota.
package net.minecraft.nbt;

public class NbtAccounter {
	private final long quota;
	private long usage;

	private NbtAccounter(long quota) {
		this.quota = quota;
	}

	public static NbtAccounter unlimitedHeap() {
		return new NbtAccounter(Long.MAX_VALUE);
	}

	void accountBytes(long bytes) {
		if (usage + bytes > quota)
			throw new IllegalStateException("Tried to read NBT tag that was too big; tried to allocate: " + (usage + bytes) + " bytes where max allowed: " + quota);
		usage += bytes;
	}
}
