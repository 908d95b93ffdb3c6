// Stand-in for the game's DataComponentType: a key of an item stack's data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
