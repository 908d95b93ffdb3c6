// Stand-in for the game's Warden: anger per entity.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Warden extends Mob {
	private final Map<Entity, Integer> anger = new HashMap<>();

	public Warden(Level level) {
		super(level);
	}

	/**
	 * Anger has no cap here, while the game caps it at 150.
	 */
	public void increaseAngerAt(Entity entity, int amount) {
		anger.merge(entity, amount, Integer::sum);
	}

	public int getAngerAt(Entity entity) {
		return anger.getOrDefault(entity, 0);
	}

	public void clearAnger(Entity entity) {
		anger.remove(entity);
	}
}
