// Stand-in for the game's OwnableEntity.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface OwnableEntity {
	@Nullable
	LivingEntity getOwner();
}
