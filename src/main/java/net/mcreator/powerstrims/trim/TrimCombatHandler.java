/*
 * Applies armor-trim abilities on the server by hooking four damage events: incoming damage,
 * damage before and after it is dealt, and shield blocks. onIncomingDamage first lets a set worn
 * by the victim cancel or react to the hit through defend, then lets a player attacker's set
 * reshape the amount through attack. onDamagePre caps single hits, and onDamagePost deals the
 * deferred Ward rider and fires on-hurt effects. Per-entity state lives in persistent data: tide
 * stacks and quartz hit counts on the attacker, the pending Ward amount on the victim, and
 * cooldown expiries written through TrimHelper.
 */
package net.mcreator.powerstrims.trim;

import java.util.List;

import net.mcreator.powerstrims.trim.TrimHelper.TrimSet;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

/**
 * Runtime armor-trim combat abilities.
 *
 * The Ward true-damage rider is marked on the victim here, applied from
 * {@link LivingDamageEvent.Post}, and re-entrant calls from the Post are
 * guarded by {@link #applyingTrueDamage}.
 */
@EventBusSubscriber
public class TrimCombatHandler {

	/** True while a Ward rider is being dealt inside an outer damage event. */
	private static boolean applyingTrueDamage = false;

	/**
	 * Prefix of the entity tag that spawnVex puts on each summoned vex, followed by the owner's
	 * UUID; onIncomingDamage builds the same string to cancel that vex's hits on its owner.
	 */
	public static final String VEX_TAG = "ps_vex_owner_";

	// ---------------------------------------------------------------- defense

	@SubscribeEvent
	public static void onIncomingDamage(LivingIncomingDamageEvent event) {
		LivingEntity entity = event.getEntity();
		// While the flag is set, the nested Ward hurt skips every trim rule here, so the rider can
		// neither start another rider nor trigger the victim's defensive abilities.
		if (entity.level().isClientSide() || applyingTrueDamage)
			return;
		DamageSource src = event.getSource();

		// Clears any stale pending Ward rider from an earlier hit.
		if (entity.getPersistentData().contains("ps_ward_pending"))
			entity.getPersistentData().remove("ps_ward_pending");

		// A summoned vex never damages its owner.
		if (src.getDirectEntity() instanceof Vex vex && vex.getTags().contains(VEX_TAG + entity.getUUID())) {
			event.setCanceled(true);
			return;
		}

		if (entity instanceof Player player) {
			TrimSet set = TrimHelper.get(player);
			if (set != null) {
				// When defend consumes the hit, the method returns before the counter reset and
				// before attack, so an attacker's trim effects never apply to a hit cancelled by
				// the victim's set.
				if (defend(event, player, set, src))
					return;
			}
			// Any positive hit resets this player's own tide stacks and quartz count, even without
			// a full set; onDamagePost repeats the reset for players wearing a set.
			if (event.getAmount() > 0) {
				player.getPersistentData().putInt("ps_quartz_hits", 0);
				player.getPersistentData().putInt("ps_tide", 0);
			}
		}

		// Only a player whose armor forms a set, as TrimHelper.get decides, reaches attack;
		// self-inflicted hits are excluded.
		if (src.getEntity() instanceof Player attacker && attacker != entity) {
			TrimSet set = TrimHelper.get(attacker);
			if (set != null)
				attack(event, attacker, entity, set, src);
		}
	}

	/** Returns true if the hit was consumed by a defensive trim ability. */
	private static boolean defend(LivingIncomingDamageEvent e, Player p, TrimSet s, DamageSource src) {
		// Checks run in order and the first cancel wins; because Lapis comes after the immunities,
		// a set that pairs an immunity with Lapis does not spend Lapis on hits the immunity
		// already cancels, and no on-struck reaction below fires for a consumed hit.
		boolean isFall = src.is(DamageTypeTags.IS_FALL);

		if (s.has("gold") && src.getEntity() instanceof Piglin pig) {
			// A piglin counts as provoked only when this player is its last recorded attacker;
			// otherwise its hit is dropped.
			if (pig.getLastHurtByMob() != p) {
				e.setCanceled(true);
				return true; // unprovoked piglins deal no damage
			}
		}
		if (s.has("eye") && (isFall || "enderPearl".equals(src.getMsgId()))) {
			e.setCanceled(true);
			TrimHelper.sound(p, SoundEvents.ENDERMAN_TELEPORT, 0.4f, 1.6f);
			TrimHelper.particles(p, ParticleTypes.PORTAL, 25, 0.5, 0.4);
			return true;
		}
		if (s.has("coast") && isFall && p.level().isRainingAt(p.blockPosition())) {
			e.setCanceled(true);
			TrimHelper.sound(p, SoundEvents.PLAYER_SPLASH, 0.8f, 1.2f);
			TrimHelper.particles(p, ParticleTypes.SPLASH, 30, 0.5, 0.1);
			return true;
		}
		if (s.has("copper") && "lightningBolt".equals(src.getMsgId())) {
			e.setCanceled(true);
			return true;
		}
		// Lapis cancels one hit of any type that doesn't bypass invulnerability, then waits 300
		// ticks; a hit blocked at game time 1000 makes it ready again at 1300.
		if (s.has("lapis") && !src.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && TrimHelper.ready(p, "lapis")) {
			e.setCanceled(true);
			TrimHelper.setCooldown(p, "lapis", 300);
			TrimHelper.sound(p, SoundEvents.ENCHANTMENT_TABLE_USE, 1.2f, 1.3f);
			TrimHelper.sound(p, SoundEvents.AMETHYST_BLOCK_RESONATE, 1.0f, 1.5f);
			TrimHelper.particles(p, ParticleTypes.ENCHANT, 50, 0.7, 0.6);
			TrimHelper.particles(p, ParticleTypes.END_ROD, 20, 0.5, 0.1);
			return true;
		}

		// reactions when struck by a living attacker
		if (src.getEntity() instanceof LivingEntity attacker && attacker != p) {
			// Vex and Shaper can both fire on the same hit, but unlike the branches above they let
			// the damage through, so the method falls through to false.
			if (s.has("vex") && TrimHelper.ready(p, "vex")) {
				TrimHelper.setCooldown(p, "vex", 600);
				spawnVex(p, attacker);
			}
			if (s.has("shaper") && TrimHelper.ready(p, "shaper")) {
				TrimHelper.setCooldown(p, "shaper", 600);
				// Amplifier 3 is Slowness IV, held for 20 ticks.
				attacker.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20, 3));
				TrimHelper.sound(p, SoundEvents.ANVIL_LAND, 0.5f, 1.4f);
				TrimHelper.particles(attacker, ParticleTypes.CLOUD, 15, 0.4, 0.05);
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- offense

	private static void attack(LivingIncomingDamageEvent e, Player a, LivingEntity v, TrimSet s, DamageSource src) {
		// Melee means the player is the direct source rather than a projectile; Tide, Snout,
		// Quartz, Copper and Resin require it.
		boolean melee = src.getDirectEntity() == a;
		// Multipliers compound in the order below: 10 damage with five tide stacks becomes 12.5,
		// and a Quartz crit on top makes 25.
		float amount = e.getAmount();
		CompoundTag data = a.getPersistentData();

		if (s.has("tide") && melee) {
			int stacks = data.getInt("ps_tide");
			// The bonus uses the count before this hit adds one: from 0 the first hit deals x1.00
			// and stores 1, the fourth deals x1.15 and stores 4, and at the cap of 5 every hit
			// deals x1.25.
			amount *= 1f + 0.05f * stacks;
			if (stacks < 5)
				stacks++;
			data.putInt("ps_tide", stacks);
			TrimHelper.sound(a, SoundEvents.PLAYER_SPLASH, 0.3f, 0.8f + 0.15f * stacks);
			TrimHelper.particles(v, ParticleTypes.SPLASH, 6 * stacks, 0.4, 0.1);
		}
		if (s.has("snout") && melee && a.getMainHandItem().getItem() instanceof AxeItem) {
			amount *= 1.10f;
		}
		// Unlike most damage boosts here, Diamond also rolls on ranged hits.
		if (s.has("diamond") && Math.random() < 0.10) { // 10% chance to double damage
			amount *= 2.0f;
			TrimHelper.sound(a, SoundEvents.PLAYER_ATTACK_CRIT, 1.3f, 0.9f);
			TrimHelper.particles(v, ParticleTypes.CRIT, 30, 0.5, 0.4);
			TrimHelper.particles(v, ParticleTypes.ENCHANTED_HIT, 15, 0.5, 0.3);
		}
		// Hits are counted only while quartz is off cooldown, so after a crit, counting resumes
		// only once the 300 ticks pass.
		if (s.has("quartz") && melee && TrimHelper.ready(a, "quartz")) {
			// Every 4th hit becomes a critical strike
			// (x2 damage + knockback + confusion), resetting on crit or on taking a hit.
			int hits = data.getInt("ps_quartz_hits") + 1;
			if (hits >= 4) {
				amount *= 2.0f;
				v.knockback(0.8, a.getX() - v.getX(), a.getZ() - v.getZ());
				v.hurtMarked = true;
				v.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 60, 0));
				hits = 0;
				TrimHelper.setCooldown(a, "quartz", 300);
				TrimHelper.sound(a, SoundEvents.AMETHYST_CLUSTER_BREAK, 2.0f, 0.7f);
				TrimHelper.sound(a, SoundEvents.GLASS_BREAK, 1.2f, 1.4f);
				TrimHelper.particles(v, ParticleTypes.END_ROD, 40, 0.6, 0.25);
				TrimHelper.particles(v, ParticleTypes.ENCHANTED_HIT, 30, 0.6, 0.3);
				TrimHelper.particles(v, ParticleTypes.FLASH, 1, 0, 0);
			} else {
				// Each consecutive hit chimes a higher, louder note.
				float[] notes = {1.0f, 1.26f, 1.59f};
				// hits is 1 to 3 here, giving pitches 1.0, 1.26 and 1.59 and volumes 1.3, 1.8 and
				// 2.3.
				float note = notes[Math.min(hits, 3) - 1];
				float vol = 0.8f + 0.5f * hits;
				TrimHelper.sound(a, SoundEvents.NOTE_BLOCK_CHIME, vol, note);
				TrimHelper.sound(a, SoundEvents.AMETHYST_BLOCK_CHIME, vol, note);
				TrimHelper.particles(v, ParticleTypes.END_ROD, 6 * hits, 0.3, 0.05);
			}
			data.putInt("ps_quartz_hits", hits);
		}
		if (s.has("copper") && melee && Math.random() < 0.5) {
			// Takes 2 durability from each damageable item the victim wears or holds; hurtAndBreak
			// can break it.
			for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
					EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
				ItemStack stack = v.getItemBySlot(slot);
				if (!stack.isEmpty() && stack.isDamageableItem())
					stack.hurtAndBreak(2, v, slot);
			}
			TrimHelper.sound(v, SoundEvents.COPPER_HIT, 1.0f, 0.6f);
			TrimHelper.particles(v, ParticleTypes.SCRAPE, 15, 0.5, 0.2);
		}
		if (s.has("rib") && Math.random() < 0.10) {
			v.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 0));
			TrimHelper.sound(v, SoundEvents.WITHER_HURT, 0.4f, 1.6f);
			TrimHelper.particles(v, ParticleTypes.SOUL, 12, 0.4, 0.05);
		}
		// Dune fires at most once per 60 ticks; a player victim also loses all saturation and one
		// food point, never dropping below zero.
		if (s.has("dune") && TrimHelper.ready(a, "dune")) {
			TrimHelper.setCooldown(a, "dune", 60);
			v.addEffect(new MobEffectInstance(MobEffects.HUNGER, 100, 0));
			if (v instanceof Player vp) {
				vp.getFoodData().setSaturation(0);
				vp.getFoodData().setFoodLevel(Math.max(0, vp.getFoodData().getFoodLevel() - 1));
			}
			TrimHelper.sound(v, SoundEvents.HUSK_HURT, 0.6f, 0.6f);
			TrimHelper.particles(v, ParticleTypes.WHITE_ASH, 20, 0.5, 0.05);
		}
		// Wayfinder has no cooldown or chance: every hit refreshes 100 ticks of Glowing and strips
		// Invisibility.
		if (s.has("wayfinder")) {
			v.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, 0));
			v.removeEffect(MobEffects.INVISIBILITY);
			TrimHelper.sound(v, SoundEvents.LODESTONE_COMPASS_LOCK, 0.8f, 1.2f);
			TrimHelper.particles(v, ParticleTypes.END_ROD, 8, 0.4, 0.05);
		}
		if (s.has("flow") && TrimHelper.ready(a, "flow")) {
			TrimHelper.setCooldown(a, "flow", 200);
			a.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 100, 0));
			TrimHelper.sound(a, SoundEvents.TRIDENT_RIPTIDE_1, 0.5f, 1.5f);
			TrimHelper.particles(a, ParticleTypes.CLOUD, 12, 0.4, 0.1);
		}
		if (s.has("resin") && melee && Math.random() < 0.2) {
			v.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 0));
			TrimHelper.sound(v, SoundEvents.SLIME_BLOCK_HIT, 0.8f, 0.8f);
			TrimHelper.particles(v, ParticleTypes.ITEM_SLIME, 15, 0.4, 0.1);
		}
		// Uses the same vex cooldown key as the defensive summon in defend, so a summon from
		// either side blocks the other for 600 ticks.
		if (s.has("vex") && TrimHelper.ready(a, "vex")) {
			TrimHelper.setCooldown(a, "vex", 600);
			spawnVex(a, v);
		}
		if (s.has("ward")) {
			// Ward moves 15% of the hit into a rider: 20 damage becomes 17 now plus 3 stored on
			// the victim; the stale value was already cleared earlier in onIncomingDamage.
			float trueDamage = amount * 0.15f;
			amount -= trueDamage;
			// Deferred: applied from onDamagePost once this hit has been dealt.
			v.getPersistentData().putFloat("ps_ward_pending", trueDamage);
		}

		// Every change above reaches the event only through this single write.
		e.setAmount(amount);
	}

	// ------------------------------------------------------------ damage cap

	@SubscribeEvent
	public static void onDamagePre(LivingDamageEvent.Pre event) {
		if (!(event.getEntity() instanceof Player p) || p.level().isClientSide())
			return;
		// Also runs for the nested Ward hurt, since this handler has no guard flag; 14 becomes 9,
		// while 9 or less is untouched.
		if (event.getNewDamage() > 9.0f && TrimHelper.has(p, "emerald")) { // caps a single hit at 9 damage
			event.setNewDamage(9.0f);
			TrimHelper.sound(p, SoundEvents.SHIELD_BLOCK, 0.6f, 1.5f);
			TrimHelper.particles(p, ParticleTypes.HAPPY_VILLAGER, 12, 0.5, 0.0);
		}
	}

	@SubscribeEvent
	public static void onDamagePost(LivingDamageEvent.Post event) {
		LivingEntity v = event.getEntity();
		// On zero or negative damage, the Ward key stays in place until the next onIncomingDamage
		// clears it.
		if (v.level().isClientSide() || applyingTrueDamage || event.getNewDamage() <= 0)
			return;

		// Deferred Ward rider set in attack().
		CompoundTag vd = v.getPersistentData();
		if (vd.contains("ps_ward_pending")) {
			float extra = vd.getFloat("ps_ward_pending");
			vd.remove("ps_ward_pending");
			// The rider is credited to whoever caused the hit, as both direct and causing entity,
			// and is skipped if the main hit killed the victim.
			if (extra > 0 && v.isAlive() && event.getSource().getEntity() instanceof LivingEntity att
					&& v.level() instanceof ServerLevel sl) {
				applyingTrueDamage = true;
				try {
					// Clearing invulnerableTime lets the second hurt land in the same tick;
					// otherwise the invulnerability window opened by the main hit would swallow
					// it.
					v.invulnerableTime = 0;
					v.hurtServer(sl, v.damageSources().indirectMagic(att, att), extra);
				} finally {
					// The finally clears the flag even if hurtServer throws, so later damage isn't
					// ignored by both handlers.
					applyingTrueDamage = false;
				}
				TrimHelper.sound(v, SoundEvents.TRIDENT_HIT, 0.4f, 1.6f);
				TrimHelper.particles(v, ParticleTypes.ENCHANTED_HIT, 8, 0.4, 0.2);
			}
		}

		if (!(v instanceof Player p))
			return;
		TrimSet s = TrimHelper.get(p);
		if (s == null)
			return;
		p.getPersistentData().putInt("ps_tide", 0); // tide stacks reset on receiving damage
		p.getPersistentData().putInt("ps_quartz_hits", 0);

		if (s.has("iron") && TrimHelper.ready(p, "iron")) {
			TrimHelper.setCooldown(p, "iron", 1200);
			// Records the game time 160 ticks ahead as an expiry under ps_iron_smoke.
			p.getPersistentData().putLong("ps_iron_smoke", p.level().getGameTime() + 160);
			TrimHelper.sound(p, SoundEvents.FIRE_EXTINGUISH, 1.0f, 0.7f);
			TrimHelper.particles(p, ParticleTypes.LARGE_SMOKE, 60, 0.8, 0.05);
		}
		if (s.has("netherite") && TrimHelper.ready(p, "netherite_wave")) {
			TrimHelper.setCooldown(p, "netherite_wave", 1200);
			// A shockwave shoves nearby entities back...
			List<LivingEntity> near = p.level().getEntitiesOfClass(LivingEntity.class,
					p.getBoundingBox().inflate(4.0), n -> n != p);
			// Each living entity within 4 blocks of the player's box, other than the player, is
			// pushed away with strength 1.2; hurtMarked makes the new motion reach clients.
			for (LivingEntity n : near) {
				n.knockback(1.2, p.getX() - n.getX(), p.getZ() - n.getZ());
				n.hurtMarked = true;
			}
			// ...with explosion and ash particles around the player.
			TrimHelper.sound(p, SoundEvents.NETHERITE_BLOCK_BREAK, 1.2f, 0.6f);
			TrimHelper.sound(p, SoundEvents.ANVIL_LAND, 0.7f, 0.5f);
			TrimHelper.particles(p, ParticleTypes.EXPLOSION, 3, 1.0, 0.0);
			TrimHelper.particles(p, ParticleTypes.ASH, 40, 1.5, 0.2);
		}
	}

	// ------------------------------------------------------------------ Spire

	@SubscribeEvent
	public static void onShieldBlock(LivingShieldBlockEvent event) {
		LivingEntity blocker = event.getEntity();
		if (blocker.level().isClientSide())
			return;
		DamageSource src = event.getDamageSource();

		// Spire: a blocked attacker is levitated
		if (blocker instanceof Player p && src.getEntity() instanceof LivingEntity att && att != p && TrimHelper.has(p, "spire")
				&& TrimHelper.ready(p, "spire")) {
			// Spire levitates the attacker for 40 ticks and then needs 400 ticks before the next
			// block can trigger it.
			TrimHelper.setCooldown(p, "spire", 400);
			att.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 40, 0));
			TrimHelper.sound(p, SoundEvents.SHULKER_BULLET_HIT, 1.0f, 1.2f);
			TrimHelper.particles(att, ParticleTypes.END_ROD, 20, 0.5, 0.1);
		}

		// Snout: an axe-wielding attacker breaks the shield
		if (src.getEntity() instanceof Player a && TrimHelper.has(a, "snout") && a.getMainHandItem().getItem() instanceof AxeItem) {
			// Snout has no cooldown and no self check: every blocked axe hit from a Snout player
			// disables the shield and halves what it blocks.
			ItemStack use = blocker.getUseItem();
			// Only a player blocker with an item in use gets the 100-tick item cooldown; any
			// blocker stops using its item.
			if (blocker instanceof Player bp && !use.isEmpty())
				bp.getCooldowns().addCooldown(use, 100);
			blocker.stopUsingItem();
			blocker.level().broadcastEntityEvent(blocker, (byte) 30); // break shield animation
			event.setBlockedDamage(event.getBlockedDamage() * 0.5f); // only half the damage is blocked
			TrimHelper.sound(blocker, SoundEvents.SHIELD_BREAK, 1.0f, 1.0f);
			TrimHelper.particles(blocker, ParticleTypes.CRIT, 20, 0.5, 0.3);
		}
	}

	// ---------------------------------------------------- shared ability code

	/** Summons a short-lived sword-wielding vex that targets the enemy and spares its owner. */
	private static void spawnVex(Player owner, LivingEntity enemy) {
		if (!(owner.level() instanceof ServerLevel sl))
			return;
		var vex = EntityType.VEX.create(sl, EntitySpawnReason.MOB_SUMMONED);
		if (vex == null)
			return;
		vex.setPos(owner.getX(), owner.getY() + 2.0, owner.getZ());
		// With its nearest-target goals removed, the vex pursues only the enemy given by
		// setTarget.
		vex.targetSelector.removeAllGoals(g -> g instanceof NearestAttackableTargetGoal);
		vex.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
		vex.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
		// The vex lives 600 ticks, the same as the summon cooldown, so each owner has at most one
		// summoned vex at a time.
		vex.setLimitedLife(600);
		vex.addTag(VEX_TAG + owner.getUUID());
		vex.setTarget(enemy);
		// Everything is set before addFreshEntity, so the vex enters the world already armed,
		// tagged and targeted.
		sl.addFreshEntity(vex);
		TrimHelper.sound(owner, SoundEvents.VEX_CHARGE, 1.0f, 1.0f);
		TrimHelper.particles(vex, ParticleTypes.SOUL_FIRE_FLAME, 20, 0.4, 0.05);
	}
}
