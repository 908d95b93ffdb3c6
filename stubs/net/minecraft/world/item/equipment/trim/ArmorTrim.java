// Stand-in for the game's ArmorTrim: a trim material and pattern.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.Holder;

public record ArmorTrim(Holder<?> material, Holder<?> pattern) {
}
