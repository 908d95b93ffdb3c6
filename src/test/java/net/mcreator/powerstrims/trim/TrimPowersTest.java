/*
 * Drives each armor-trim power of the mod through a scripted server. Every test builds a new
 * server and overworld, with the player at x 0.5 and a zombie at x 2.5. It then dresses an entity
 * in four trimmed pieces, ticks the level or deals melee hits, and asserts on attributes, effects,
 * brain memories, blocks or the appended log text. A listener registered once before all tests
 * records the final amount of every damage event in dealt, and each scene empties that list.
 * Random powers go through bothOutcomes. The tests after the divider pin the shared rules: what
 * counts as a set, cooldowns, aura restoring, streaks surviving cancelled hits, provoked piglins
 * and damage that bypasses invulnerability.
 */
package net.mcreator.powerstrims.trim;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/** One test a job of the mod, then the rules they rest on, driven through the stand-in host with the mod loaded as the loader loads it. */
class TrimPowersTest {
	/**
	 * Log file that log() measures before an action and reads after it; tests search the new text
	 * for particle names, block ticks and the mod's own messages.
	 */
	static final Path LOG = Path.of("target/host.log");
	/**
	 * The four armor slots; wear() fills all of them, since a set needs four trimmed pieces (a
	 * plain helmet gives no set in the rules test).
	 */
	static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
	/**
	 * Static because the static load() registers the listener that fills it; index 0 is the first
	 * damage event of the current test.
	 */
	static final List<Float> dealt = new ArrayList<>();
	MinecraftServer server;
	ServerLevel level;
	ServerPlayer player;
	Zombie zombie;

	@BeforeAll
	static void load() {
		ModLoader.load();
		// One entry per damage event that went through: a hit a trim prevents adds nothing, and
		// one hit can add two entries, as ward shows with 8.5 and 1.5 for a hit of 10.
		NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (LivingDamageEvent.Post e) -> dealt.add(e.getNewDamage()));
	}

	@BeforeEach
	void scene() {
		// New server and level per test, so blocks, entities, weather and game time never carry
		// over.
		server = new MinecraftServer();
		level = server.overworld();
		player = spawn(new ServerPlayer(level), 0);
		// Two blocks east of the player, so a push away from the player shows as positive x
		// velocity on the zombie.
		zombie = spawn(new Zombie(level), 2);
		dealt.clear();
	}

	<T extends Entity> T spawn(T entity, double x) {
		entity.setPos(x + 0.5, 64, 0.5);
		level.addFreshEntity(entity);
		return entity;
	}

	/**
	 * ArmorTrim takes the material holder first and the pattern second; material goes under
	 * minecraft and pattern under powerstrims, so callers pass bare names such as coast and gold.
	 */
	static ItemStack trimmed(Item item, String pattern, String material) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.TRIM, new ArmorTrim(new Holder<>("minecraft:" + material, null), new Holder<>("powerstrims:" + pattern, null)));
		return stack;
	}

	/**
	 * Replaces all four armor pieces, so calling it again switches the whole set, as the streak
	 * test does.
	 */
	static <T extends LivingEntity> T wear(T entity, String pattern, String material) {
		for (EquipmentSlot slot : ARMOR)
			entity.setItemSlot(slot, trimmed(Items.IRON_BOOTS, pattern, material));
		return entity;
	}

	/**
	 * Pattern and material share the name, so wear("gold") yields the set TrimSet("gold", "gold").
	 */
	void wear(String trim) {
		wear(player, trim, trim);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			level.tick();
	}

	static DamageSource melee(LivingEntity attacker) {
		return attacker instanceof Player p ? p.damageSources().playerAttack(p) : attacker.damageSources().mobAttack(attacker);
	}

	/**
	 * False means the damage was stopped, which is how tests see a trim prevent a hit.
	 */
	boolean hit(LivingEntity victim, LivingEntity attacker, float amount) {
		return victim.hurtServer(level, melee(attacker), amount);
	}

	/**
	 * The byte size taken before the action serves as the start index of the new text, which holds
	 * while the log is single-byte text.
	 */
	static String log(Runnable action) throws Exception {
		long before = Files.size(LOG);
		action.run();
		return Files.readString(LOG).substring((int) before);
	}

	/**
	 * Stops early once one trial returned true and another false; after 300 trials a power that
	 * fires always or never fails. At a one-in-two chance, 300 alike has odds of 2 in 2^300.
	 */
	static void bothOutcomes(BooleanSupplier trial) {
		boolean yes = false, no = false;
		for (int i = 0; i < 300 && !(yes && no); i++)
			if (trial.getAsBoolean())
				yes = true;
			else
				no = true;
		assertTrue(yes && no);
	}

	/** A fresh zombie hit by the player sometimes, not always, gets the effect for the given ticks. */
	void givesSometimes(Holder<MobEffect> effect, int duration) {
		bothOutcomes(() -> {
			// A new zombie each trial, so effects from an earlier trial cannot count.
			Zombie victim = spawn(new Zombie(level), 1);
			hit(victim, player, 1);
			// Exact duration, since no tick runs between the hit and the check.
			return victim.hasEffect(effect) && victim.getEffect(effect).getDuration() == duration;
		});
	}

	@Test
	void start() throws Exception {
		tick(1);
		// The mod's startup line must be in the log after the first level tick.
		assertTrue(Files.readString(LOG).contains("[PowersTrims] Pouvoirs des trims charges"));
	}

	@Test
	void trimSet() {
		wear(player, "coast", "gold");
		assertEquals(new TrimHelper.TrimSet("coast", "gold"), TrimHelper.get(player));
	}

	@Test
	void wild() {
		wear("wild");
		tick(1);
		// With the full set, reach reads 4.0 and 5.5, one block above the 3.0 and 4.5 read once
		// the set breaks.
		assertEquals(4.0, player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getValue());
		assertEquals(5.5, player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).getValue());
		// An untrimmed helmet breaks the set; the next tick must remove both bonuses.
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
		tick(1);
		assertEquals(3.0, player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getValue());
		assertEquals(4.5, player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).getValue());
	}

	@Test
	void bolt() {
		wear("bolt");
		tick(1);
		// Compared within 1e-6 because the value comes out of double arithmetic on modifiers.
		assertEquals(4.6, player.getAttribute(Attributes.ATTACK_SPEED).getValue(), 1e-6);
	}

	@Test
	void netherite() {
		wear("netherite");
		tick(1);
		assertEquals(1.0, player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue());
		hit(player, zombie, 2);
		// The attacking zombie is itself pushed along positive x, away from the player.
		assertTrue(zombie.getDeltaMovement().x > 0);
	}

	@Test
	void iron() throws Exception {
		wear("iron");
		hit(player, zombie, 2);
		// After a hit, large smoke must show within 158 ticks, then none over the next 20.
		assertTrue(log(() -> tick(158)).contains("particles large_smoke"));
		assertFalse(log(() -> tick(20)).contains("large_smoke"));
	}

	@Test
	void silence() {
		wear("silence");
		// Ten blocks east, already targeting the player at anger 80; within 10 ticks both the
		// target and the anger must be gone.
		Warden warden = spawn(new Warden(level), 10);
		warden.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
		warden.increaseAngerAt(player, 80);
		tick(10);
		assertTrue(warden.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).isEmpty());
		assertEquals(0, warden.getAngerAt(player));
	}

	@Test
	void coast() {
		wear("coast");
		level.setBlock(player.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
		tick(1);
		assertTrue(player.hasEffect(MobEffects.WATER_BREATHING) && player.hasEffect(MobEffects.DOLPHINS_GRACE));
		level.removeBlock(player.blockPosition(), false);
		tick(1);
		// Back on land: Speed at amplifier 0, level I, for 400 ticks, read on the tick it was
		// given.
		MobEffectInstance speed = player.getEffect(MobEffects.MOVEMENT_SPEED);
		assertEquals(0, speed.getAmplifier());
		assertEquals(400, speed.getDuration());
		// Fall damage lands while dry but is stopped once it rains.
		DamageSource fall = new DamageSource("fall", null, null);
		assertTrue(player.hurtServer(level, fall, 2));
		level.setRaining(true);
		assertFalse(player.hurtServer(level, fall, 2));
	}

	@Test
	void raiser() {
		wear("raiser");
		// Only the tamed wolf must get the three effects within 20 ticks.
		Wolf pet = spawn(new Wolf(level), 5), stray = spawn(new Wolf(level), 6);
		pet.tame(player);
		tick(20);
		assertTrue(pet.hasEffect(MobEffects.DAMAGE_BOOST) && pet.hasEffect(MobEffects.DAMAGE_RESISTANCE) && pet.hasEffect(MobEffects.MOVEMENT_SPEED));
		assertFalse(stray.hasEffect(MobEffects.DAMAGE_BOOST));
	}

	@Test
	void gold() throws Exception {
		wear("gold");
		// The piglin is set angry at and targeting the player; one tick later all three memories
		// must be cleared, and its hit is stopped.
		Piglin piglin = spawn(new Piglin(level), 20);
		piglin.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
		piglin.getBrain().setMemory(MemoryModuleType.ANGRY_AT, player.getUUID());
		piglin.getBrain().setMemory(MemoryModuleType.NEAREST_TARGETABLE_PLAYER_NOT_WEARING_GOLD, player);
		tick(1);
		assertTrue(piglin.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).isEmpty());
		assertTrue(piglin.getBrain().getMemory(MemoryModuleType.ANGRY_AT).isEmpty());
		assertTrue(piglin.getBrain().getMemory(MemoryModuleType.NEAREST_TARGETABLE_PLAYER_NOT_WEARING_GOLD).isEmpty());
		assertFalse(hit(player, piglin, 5));
		// Eating a golden apple sometimes leaves a golden apple as the result, and the next tick
		// must log a container resend.
		bothOutcomes(() -> NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.GOLDEN_APPLE), 0, ItemStack.EMPTY))
				.getResultStack().is(Items.GOLDEN_APPLE));
		assertTrue(log(() -> tick(1)).contains("container resent"));
	}

	@Test
	void redstoneAura() throws Exception {
		wear("redstone");
		// Six redstone-driven blocks in a row at y 65, z 3, x from -3 to 2, plus a TNT block and a
		// TNT minecart.
		Block[] blocks = {Blocks.REDSTONE_LAMP, Blocks.COPPER_BULB, Blocks.OAK_DOOR, Blocks.OAK_TRAPDOOR, Blocks.DISPENSER, Blocks.POWERED_RAIL};
		for (int i = 0; i < blocks.length; i++)
			level.setBlock(new BlockPos(i - 3, 65, 3), blocks[i].defaultBlockState(), 3);
		level.setBlock(new BlockPos(0, 63, -4), Blocks.TNT.defaultBlockState(), 3);
		MinecartTNT cart = spawn(new MinecartTNT(level), -3);
		player.setShiftKeyDown(true);
		// Five sneaking ticks must change every block's state, tick the dispenser with flame
		// particles, turn the TNT block into exactly one primed TNT and prime the cart.
		String log = log(() -> tick(5));
		for (int i = 0; i < blocks.length; i++)
			assertNotEquals(blocks[i].defaultBlockState(), level.getBlockState(new BlockPos(i - 3, 65, 3)));
		assertTrue(log.contains("block tick of DispenserBlock") && log.contains("particles flame"));
		assertTrue(level.getBlockState(new BlockPos(0, 63, -4)).is(Blocks.AIR));
		assertEquals(1, level.getEntitiesOfClass(PrimedTnt.class, player.getBoundingBox().inflate(5)).size());
		assertTrue(cart.isPrimed());
		// Five ticks after standing up, every block is back to its default state.
		player.setShiftKeyDown(false);
		tick(5);
		for (int i = 0; i < blocks.length; i++)
			assertEquals(blocks[i].defaultBlockState(), level.getBlockState(new BlockPos(i - 3, 65, 3)));
	}

	@Test
	void redstoneShots() {
		wear("redstone");
		Arrow arrow = new Arrow(level, player);
		arrow.setDeltaMovement(0.5, 0.2, 1.0);
		level.addFreshEntity(arrow);
		// On spawn, the arrow's x velocity goes from 0.5 to 2.0 and its base damage reads 1.0; a
		// crossbow use tick with 19 left returns 16.
		assertEquals(2.0, arrow.getDeltaMovement().x);
		assertEquals(1.0, arrow.getBaseDamage());
		assertEquals(16, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, new ItemStack(Items.CROSSBOW), 19)).getDuration());
	}

	@Test
	void lapis() throws Exception {
		wear("lapis");
		// The shield shows enchant particles while ready, stops the first hit and lets the second
		// through. It then shows no particles for 40 ticks and is ready again after 300 more.
		assertTrue(log(() -> tick(40)).contains("particles enchant"));
		assertFalse(hit(player, zombie, 5));
		assertTrue(hit(player, zombie, 5));
		assertFalse(log(() -> tick(40)).contains("enchant"));
		tick(300);
		assertFalse(hit(player, zombie, 5));
		// Only the one landed hit of 5 counts: 20 - 5 = 15.
		assertEquals(15, player.getHealth());
	}

	@Test
	void eye() {
		wear("eye");
		assertFalse(player.hurtServer(level, new DamageSource("fall", null, null), 4));
		assertFalse(player.hurtServer(level, new DamageSource("enderPearl", player, player), 4));
		ThrownEnderpearl pearl = new ThrownEnderpearl(level, player);
		pearl.setDeltaMovement(1, 0.5, 0);
		level.addFreshEntity(pearl);
		// The thrown pearl's upward speed goes from 0.5 to 1.0.
		assertEquals(1.0, pearl.getDeltaMovement().y);
	}

	@Test
	void copper() {
		wear("copper");
		assertTrue(NeoForge.EVENT_BUS.post(new EntityStruckByLightningEvent(player)).isCanceled());
		assertFalse(player.hurtServer(level, new DamageSource("lightningBolt", null, null), 5));
		// Hits sometimes cost both the victim's helmet and its sword 2 durability.
		bothOutcomes(() -> {
			Zombie victim = spawn(new Zombie(level), 1);
			victim.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
			victim.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
			hit(victim, player, 1);
			return victim.getItemBySlot(EquipmentSlot.HEAD).getDamageValue() == 2 && victim.getMainHandItem().getDamageValue() == 2;
		});
	}

	@Test
	void vex() {
		wear("vex");
		hit(player, zombie, 2);
		// Within 3 blocks, at y 66, two above the player, with a sword it never drops. It is aimed
		// at the attacker, has no target goals of its own and cannot hurt the player.
		Vex vex = level.getEntitiesOfClass(Vex.class, player.getBoundingBox().inflate(3)).get(0);
		assertEquals(66, vex.getY());
		assertTrue(vex.getMainHandItem().is(Items.IRON_SWORD));
		assertEquals(0, vex.getEquipmentDropChance(EquipmentSlot.MAINHAND));
		assertSame(zombie, vex.getTarget());
		assertTrue(vex.targetSelector.getAvailableGoals().isEmpty());
		assertFalse(hit(player, vex, 3));
		// Alive at 599 ticks and gone at 600.
		tick(599);
		assertTrue(vex.isAlive());
		tick(1);
		assertFalse(vex.isAlive());
	}

	@Test
	void shaper() {
		wear("shaper");
		hit(player, zombie, 2);
		MobEffectInstance slowness = zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
		// The attacker gets Slowness at amplifier 3, level IV, for 20 ticks.
		assertEquals(3, slowness.getAmplifier());
		assertEquals(20, slowness.getDuration());
	}

	@Test
	void tide() {
		wear("tide");
		for (int i = 0; i < 7; i++)
			hit(zombie, player, 1);
		// Each hit in a row adds 0.05, capped at 1.25. The list compares Floats by equals, so the
		// amounts must be exactly these floats.
		assertEquals(List.of(1f, 1.05f, 1.1f, 1.15f, 1.2f, 1.25f, 1.25f), dealt);
		hit(player, zombie, 1);
		// Taking a hit ends the streak, so the next hit lands at 1 again.
		hit(zombie, player, 1);
		assertEquals(1f, dealt.get(dealt.size() - 1));
	}

	@Test
	void snout() {
		wear("snout");
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
		hit(zombie, player, 4);
		// With an axe, a hit of 4 lands as 4.4, ten percent more.
		assertEquals(4.4f, dealt.get(0), 1e-5);
		ServerPlayer blocker = spawn(new ServerPlayer(level), 1);
		ItemStack shield = new ItemStack(Items.SHIELD);
		blocker.setItemSlot(EquipmentSlot.OFFHAND, shield);
		blocker.startUsingItem(InteractionHand.OFF_HAND);
		// A hit of 10 into a raised shield still costs 5.5 health, puts the shield on cooldown and
		// lowers it.
		hit(blocker, player, 10);
		assertEquals(20 - 5.5f, blocker.getHealth(), 1e-5);
		assertTrue(blocker.getCooldowns().isOnCooldown(shield));
		assertTrue(blocker.getUseItem().isEmpty());
	}

	@Test
	void diamond() {
		wear("diamond");
		bothOutcomes(() -> {
			Zombie victim = spawn(new Zombie(level), 1);
			hit(victim, player, 4);
			// Health 12 from 20 means the hit of 4 landed as 8, double.
			return victim.getHealth() == 12;
		});
	}

	@Test
	void quartz() {
		wear("quartz");
		for (int i = 0; i < 8; i++)
			hit(zombie, player, 1);
		// Of eight hits in a row only the fourth lands double; the target also gets nausea and a
		// push.
		assertEquals(List.of(1f, 1f, 1f, 2f, 1f, 1f, 1f, 1f), dealt);
		assertTrue(zombie.hasEffect(MobEffects.CONFUSION));
		assertTrue(zombie.getDeltaMovement().x > 0);
	}

	@Test
	void rib() {
		wear("rib");
		givesSometimes(MobEffects.WITHER, 100);
	}

	@Test
	void dune() {
		wear("dune");
		ServerPlayer victim = spawn(new ServerPlayer(level), 1);
		hit(victim, player, 1);
		// The first hit gives Hunger for 100 ticks, empties saturation and takes food from 20 to
		// 19. A hit 59 ticks later takes nothing, and the one at 60 ticks takes it to 18.
		assertEquals(100, victim.getEffect(MobEffects.HUNGER).getDuration());
		assertEquals(0, victim.getFoodData().getSaturationLevel());
		assertEquals(19, victim.getFoodData().getFoodLevel());
		tick(59);
		hit(victim, player, 1);
		assertEquals(19, victim.getFoodData().getFoodLevel());
		tick(1);
		hit(victim, player, 1);
		assertEquals(18, victim.getFoodData().getFoodLevel());
	}

	@Test
	void wayfinder() {
		wear("wayfinder");
		zombie.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600, 0));
		hit(zombie, player, 1);
		assertEquals(100, zombie.getEffect(MobEffects.GLOWING).getDuration());
		assertFalse(zombie.hasEffect(MobEffects.INVISIBILITY));
	}

	@Test
	void flow() {
		wear("flow");
		hit(zombie, player, 1);
		// Haste for 100 ticks; a hit 199 ticks later gives none, so the cooldown exceeds 199
		// ticks.
		assertEquals(100, player.getEffect(MobEffects.DIG_SPEED).getDuration());
		player.removeAllEffects();
		tick(199);
		hit(zombie, player, 1);
		assertFalse(player.hasEffect(MobEffects.DIG_SPEED));
	}

	@Test
	void resin() {
		wear("resin");
		givesSometimes(MobEffects.MOVEMENT_SLOWDOWN, 60);
	}

	@Test
	void ward() {
		wear("ward");
		// Both events land on the zombie: 20 - 8.5 - 1.5 = 10 health left.
		hit(zombie, player, 10);
		assertEquals(2, dealt.size());
		assertEquals(8.5f, dealt.get(0), 1e-5);
		assertEquals(1.5f, dealt.get(1), 1e-5);
		assertEquals(10, zombie.getHealth(), 1e-5);
	}

	@Test
	void emerald() {
		wear("emerald");
		hit(player, zombie, 20);
		// A hit of 20 leaves 11 health, so 9 landed.
		assertEquals(11, player.getHealth());
	}

	@Test
	void spire() {
		wear("spire");
		player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
		player.startUsingItem(InteractionHand.OFF_HAND);
		hit(player, zombie, 4);
		// Blocking a hit of 4 levitates the attacker for 40 ticks and costs no health.
		assertEquals(40, zombie.getEffect(MobEffects.LEVITATION).getDuration());
		assertEquals(20, player.getHealth());
	}

	@Test
	void host() {
		wear("host");
		player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 0));
		// A lethal 30 leaves the player at 1 health with hunger cleared and the listed effects.
		// The same hit 5999 ticks later kills, so the save is not back yet.
		hit(player, zombie, 30);
		assertTrue(player.isAlive());
		assertEquals(1, player.getHealth());
		assertFalse(player.hasEffect(MobEffects.HUNGER));
		assertEquals(1, player.getEffect(MobEffects.REGENERATION).getAmplifier());
		assertEquals(1, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
		assertTrue(player.hasEffect(MobEffects.FIRE_RESISTANCE));
		tick(5999);
		hit(player, zombie, 30);
		assertFalse(player.isAlive());
	}

	@Test
	void amethyst() {
		wear("amethyst");
		ItemStack kept = null;
		boolean used = false;
		// Retries with a fresh totem at full health until one totem survived a lethal hit and one
		// was spent; the survivor, put back, is then spent.
		for (int i = 0; i < 300 && (kept == null || !used); i++) {
			ItemStack totem = new ItemStack(Items.TOTEM_OF_UNDYING);
			player.setItemSlot(EquipmentSlot.MAINHAND, totem);
			player.setHealth(20);
			hit(player, zombie, 30);
			if (totem.getCount() == 1)
				kept = totem;
			else
				used = true;
		}
		assertTrue(used);
		player.setItemSlot(EquipmentSlot.MAINHAND, kept);
		player.setHealth(20);
		hit(player, zombie, 30);
		assertEquals(0, kept.getCount());
	}

	@Test
	void sentry() {
		wear("sentry");
		Arrow arrow = new Arrow(level, player);
		arrow.pickup = AbstractArrow.Pickup.ALLOWED;
		level.addFreshEntity(arrow);
		// The arrow becomes creative-only pickup and one arrow is given back; a spectral arrow is
		// given back too.
		assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, arrow.pickup);
		assertEquals(1, player.getInventory().countItem(Items.ARROW));
		SpectralArrow spectral = new SpectralArrow(level, player);
		spectral.pickup = AbstractArrow.Pickup.ALLOWED;
		level.addFreshEntity(spectral);
		assertEquals(1, player.getInventory().countItem(Items.SPECTRAL_ARROW));
		tick(1);
		level.addFreshEntity(new FireworkRocketEntity(level, new ItemStack(Items.FIREWORK_ROCKET), player, true));
		level.addFreshEntity(new FireworkRocketEntity(level, new ItemStack(Items.FIREWORK_ROCKET), player, true));
		// Of two rockets launched back to back, only one is given back.
		assertEquals(1, player.getInventory().countItem(Items.FIREWORK_ROCKET));
		player.getAbilities().instabuild = true;
		Arrow creative = new Arrow(level, player);
		creative.pickup = AbstractArrow.Pickup.ALLOWED;
		level.addFreshEntity(creative);
		// In creative mode no arrow is given back; the count stays 1.
		assertEquals(1, player.getInventory().countItem(Items.ARROW));
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	@Test
	void trimSetNeedsFourTrimmedPiecesSharingPatternOrMaterial() {
		wear(player, "coast", "gold");
		player.setItemSlot(EquipmentSlot.HEAD, trimmed(Items.IRON_HELMET, "coast", "iron"));
		// When only the patterns agree, the material half is the empty string, and the other way
		// round; with neither agreeing, or a piece untrimmed, there is no set.
		assertEquals(new TrimHelper.TrimSet("coast", ""), TrimHelper.get(player));
		player.setItemSlot(EquipmentSlot.HEAD, trimmed(Items.IRON_HELMET, "wild", "gold"));
		assertEquals(new TrimHelper.TrimSet("", "gold"), TrimHelper.get(player));
		player.setItemSlot(EquipmentSlot.HEAD, trimmed(Items.IRON_HELMET, "wild", "iron"));
		assertNull(TrimHelper.get(player));
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
		assertNull(TrimHelper.get(player));
	}

	@Test
	void cooldownsHoldUntilTheyEnd() {
		// One hit on the player triggers both shaper and vex. At 599 ticks neither triggers again
		// and only the first vex stands near; at 600 slowness works again.
		wear(player, "shaper", "vex");
		hit(player, zombie, 1);
		zombie.removeAllEffects();
		tick(599);
		hit(player, zombie, 1);
		hit(zombie, player, 1);
		assertFalse(zombie.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		assertEquals(1, level.getEntitiesOfClass(Vex.class, player.getBoundingBox().inflate(3)).size());
		tick(1);
		hit(player, zombie, 1);
		assertTrue(zombie.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
	}

	@Test
	void redstoneAuraRestoresOnlyWhatStillStands() {
		wear("redstone");
		BlockPos lamp = new BlockPos(2, 64, 0), replaced = new BlockPos(-2, 64, 0);
		level.setBlock(lamp, Blocks.REDSTONE_LAMP.defaultBlockState(), 3);
		level.setBlock(replaced, Blocks.REDSTONE_LAMP.defaultBlockState(), 3);
		player.setShiftKeyDown(true);
		tick(5);
		// Replacing a lit lamp drops that spot: walking out of range restores only the lamp still
		// there.
		level.setBlock(replaced, Blocks.STONE.defaultBlockState(), 3);
		player.setPos(20.5, 64, 0.5);
		tick(5);
		assertEquals(Blocks.REDSTONE_LAMP.defaultBlockState(), level.getBlockState(lamp));
		assertTrue(level.getBlockState(replaced).is(Blocks.STONE));
		player.setPos(0.5, 64, 0.5);
		tick(5);
		assertNotEquals(Blocks.REDSTONE_LAMP.defaultBlockState(), level.getBlockState(lamp));
		// Logging out and server stop each restore lit blocks at once, with no tick in between.
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		assertEquals(Blocks.REDSTONE_LAMP.defaultBlockState(), level.getBlockState(lamp));
		tick(5);
		NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
		assertEquals(Blocks.REDSTONE_LAMP.defaultBlockState(), level.getBlockState(lamp));
	}

	@Test
	void hitCancelledByATrimKeepsStreaks() {
		wear(player, "tide", "lapis");
		hit(zombie, player, 1);
		// A stopped hit adds nothing to dealt and must not end the streak, so the second player
		// hit lands at 1.05.
		assertFalse(hit(player, zombie, 1));
		hit(zombie, player, 1);
		assertEquals(1.05f, dealt.get(1));
		wear(player, "quartz", "lapis");
		// 300 ticks recharge the lapis shield; then three hits, a stopped hit, and the fourth
		// still lands double.
		tick(300);
		for (int i = 0; i < 3; i++)
			hit(zombie, player, 1);
		assertFalse(hit(player, zombie, 1));
		hit(zombie, player, 1);
		assertEquals(2f, dealt.get(dealt.size() - 1));
	}

	@Test
	void provokedPiglinStaysHostile() {
		wear("gold");
		Piglin piglin = spawn(new Piglin(level), 3);
		// Once the player strikes the piglin, gold no longer calms it and its hit goes through.
		hit(piglin, player, 1);
		piglin.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
		tick(1);
		assertTrue(piglin.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).isPresent());
		assertTrue(hit(player, piglin, 1));
	}

	@Test
	void damageBypassingInvulnerabilityIsNeverPrevented() {
		wear(player, "host", "lapis");
		DamageSource outOfWorld = new DamageSource("outOfWorld", null, null);
		// Out-of-world damage passes both the lapis shield and the host save.
		assertTrue(player.hurtServer(level, outOfWorld, 5));
		player.hurtServer(level, outOfWorld, 30);
		assertFalse(player.isAlive());
	}
}
