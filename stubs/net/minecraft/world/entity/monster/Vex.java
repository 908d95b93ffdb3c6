// Stand-in for the game's Vex: auto-targets players unless its goal is removed, and may have a limited life.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

public class Vex extends Mob {
	private int limitedLifeTicks;

	public Vex(Level level) {
		super(level);
		targetSelector.addGoal(3, new NearestAttackableTargetGoal());
	}

	public void setLimitedLife(int ticks) {
		limitedLifeTicks = ticks;
	}

	@Override
	public void tick() {
		super.tick();
		if (limitedLifeTicks > 0 && --limitedLifeTicks == 0)
			discard();
	}
}
