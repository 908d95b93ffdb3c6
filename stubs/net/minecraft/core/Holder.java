// Stand-in for the game's Holder: a registered value and its full id.
package net.minecraft.core;

public class Holder<T> {
	private final String id;
	private final T value;

	public Holder(String id, T value) {
		this.id = id;
		this.value = value;
	}

	public String getRegisteredName() {
		return id;
	}

	public T value() {
		return value;
	}
}
