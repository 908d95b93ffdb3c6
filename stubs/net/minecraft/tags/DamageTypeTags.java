// Stand-in for the game's DamageTypeTags.
package net.minecraft.tags;

import java.util.Set;

/**
 * Fixed sets here; the game's damage type tags are loaded from data packs.
 */
public class DamageTypeTags {
	public static final TagKey IS_FALL = new TagKey(Set.of("fall"));
	public static final TagKey BYPASSES_INVULNERABILITY = new TagKey(Set.of("outOfWorld", "genericKill"));
}
