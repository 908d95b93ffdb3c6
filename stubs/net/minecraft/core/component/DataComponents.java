// Stand-in for the game's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.equipment.trim.ArmorTrim;

public class DataComponents {
	/**
	 * Unregistered keys without codecs, unlike the game's.
	 */
	public static final DataComponentType<ArmorTrim> TRIM = new DataComponentType<>();
	public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
}
