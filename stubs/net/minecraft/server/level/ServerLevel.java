// Stand-in for the game's ServerLevel: ticks its entities and logs particles and block ticks.
package net.minecraft.server.level;

import java.util.List;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ServerLevel extends Level {
	private static final Logger LOGGER = LogUtils.getLogger();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(server, dimension);
	}

	public void tick() {
		gameTime++;
		entities.removeIf(e -> !e.isAlive());
		for (Entity e : List.copyOf(entities))
			if (e.isAlive())
				e.tick();
	}

	/**
	 * Only logs; the game sends to players and returns how many received it.
	 */
	public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		LOGGER.info("particles {} x{} at {} {} {}", type.name(), count, x, y, z);
		return count;
	}

	/**
	 * Only logs; the block's tick never runs.
	 */
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		LOGGER.info("block tick of {} at {} in {}", block.getClass().getSimpleName(), pos, delay);
	}
}
