// Stand-in for NeoForge's EntityStruckByLightningEvent.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Carries no lightning bolt, unlike NeoForge's event, which exposes getLightning.
 */
public class EntityStruckByLightningEvent extends EntityEvent implements ICancellableEvent {
	public EntityStruckByLightningEvent(Entity entity) {
		super(entity);
	}
}
