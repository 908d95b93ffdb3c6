// Stand-in for the game's CompoundTag: named values, absent ones read as 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> tags = new HashMap<>();

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public void remove(String key) {
		tags.remove(key);
	}

	/**
	 * A key holding another number type reads 0 here, where the game's getters convert any stored
	 * number.
	 */
	public long getLong(String key) {
		return tags.get(key) instanceof Long v ? v : 0;
	}

	public int getInt(String key) {
		return tags.get(key) instanceof Integer v ? v : 0;
	}

	public float getFloat(String key) {
		return tags.get(key) instanceof Float v ? v : 0;
	}

	public boolean getBoolean(String key) {
		return tags.get(key) instanceof Boolean v && v;
	}

	public void putLong(String key, long value) {
		tags.put(key, value);
	}

	public void putInt(String key, int value) {
		tags.put(key, value);
	}

	public void putFloat(String key, float value) {
		tags.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		tags.put(key, value);
	}

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		copy.tags.putAll(tags);
		return copy;
	}
}
