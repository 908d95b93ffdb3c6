// Stand-in for the game's EntityType: makes entities of one kind.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
	public static final EntityType<Vex> VEX = new EntityType<>(Vex::new);

	public T create(Level level, EntitySpawnReason reason) {
		return factory.apply(level);
	}
}
