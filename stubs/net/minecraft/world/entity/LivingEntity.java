// Stand-in for the game's LivingEntity: health, equipment, effects, attributes and the damage pipeline.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

public class LivingEntity extends Entity {
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
	private final Brain brain = new Brain();
	private float health = 20;
	private LivingEntity lastHurtByMob;
	private ItemStack useItem = ItemStack.EMPTY;

	public LivingEntity(Level level) {
		super(level);
	}

	@Override
	public void tick() {
		super.tick();
		effects.values().removeIf(e -> !e.tick());
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = health;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public void startUsingItem(InteractionHand hand) {
		useItem = getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
	}

	/**
	 * Always replaces any held instance and returns true, while the game merges with a stronger or
	 * longer one and posts effect events.
	 */
	public boolean addEffect(MobEffectInstance effect) {
		effects.put(effect.getEffect(), effect);
		return true;
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return effects.remove(effect) != null;
	}

	public boolean removeAllEffects() {
		boolean had = !effects.isEmpty();
		effects.clear();
		return had;
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return effects.values();
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return effects.containsKey(effect);
	}

	@Nullable
	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return effects.get(effect);
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.computeIfAbsent(attribute, AttributeInstance::new);
	}

	public Brain getBrain() {
		return brain;
	}

	@Nullable
	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	/** Pushes this entity away from the direction (x, z), less by its knockback resistance. */
	public void knockback(double strength, double x, double z) {
		strength *= 1 - getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue();
		double length = Math.sqrt(x * x + z * z);
		if (strength <= 0 || length == 0)
			return;
		var motion = getDeltaMovement();
		// Vertical motion stays as is and no knockback event is posted, unlike the game.
		setDeltaMovement(motion.x / 2 - x / length * strength, motion.y, motion.z / 2 - z / length * strength);
	}

	/**
	 * Skips the game's invulnerability time, armor, resistance and absorption, and a raised shield
	 * blocks any hit with a causing entity, from any direction.
	 */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		var incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
		if (incoming.isCanceled())
			return false;
		amount = incoming.getAmount();
		if (useItem.is(Items.SHIELD) && source.getEntity() != null)
			amount -= NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(this, source, amount)).getBlockedDamage();
		if (source.getEntity() instanceof LivingEntity attacker)
			lastHurtByMob = attacker;
		float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
		health = Math.max(0, health - damage);
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
		if (health <= 0 && !useTotem(source) && !NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled())
			discard();
		return true;
	}

	private boolean useTotem(DamageSource source) {
		for (EquipmentSlot hand : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
			ItemStack totem = getItemBySlot(hand);
			if (totem.is(Items.TOTEM_OF_UNDYING)) {
				if (NeoForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, totem)).isCanceled())
					return false;
				totem.shrink(1);
				// Unlike the game, the totem here also saves from damage that bypasses
				// invulnerability, and it grants no effects.
				health = 1;
				return true;
			}
		}
		return false;
	}
}
