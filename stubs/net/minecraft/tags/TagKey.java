// Stand-in for the game's TagKey: here, the message ids of the damage types in the tag.
package net.minecraft.tags;

import java.util.Set;

public record TagKey(Set<String> ids) {
}
