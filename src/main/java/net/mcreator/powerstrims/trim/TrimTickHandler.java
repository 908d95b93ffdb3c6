/*
 * After every player tick on the server, applies the trim effects that are continuous. The four
 * attribute modifiers are checked each tick and added or removed to match the worn trims, so they
 * also clear once no trim is worn. The pending ps_resync flag from other handlers is consumed
 * here, and TrimRedstoneAura.tick is called every 5 ticks with on true only while the redstone
 * trim is worn and Shift is held, which lets the aura restore its blocks after the trim is
 * removed. The remaining effects need at least one trim and mostly run on tickCount intervals.
 */
package net.mcreator.powerstrims.trim;

import com.mojang.logging.LogUtils;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Tous les effets continus des trims, évalués chaque tick serveur pour chaque joueur. */
@EventBusSubscriber
public class TrimTickHandler {

    static {
        // Logged once, when the class is first initialised.
        LogUtils.getLogger().info("[PowersTrims] Pouvoirs des trims charges");
    }

    /**
     * Fixed modifier ids let modifier detect and remove exactly the modifier it added.
     */
    private static final ResourceLocation REACH_ID = TrimHelper.id("trim_reach");
    private static final ResourceLocation BLOCK_REACH_ID = TrimHelper.id("trim_block_reach");
    private static final ResourceLocation BOLT_ID = TrimHelper.id("trim_bolt");
    private static final ResourceLocation NETHERITE_ID = TrimHelper.id("trim_netherite");

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player p = event.getEntity();
        if (p.level().isClientSide()) return;
        // The flag is removed before resending so the resend happens once per request.
        if (p.getPersistentData().getBoolean("ps_resync")) {
            p.getPersistentData().remove("ps_resync");
            p.containerMenu.sendAllDataToRemote();
        }
        // Null when the player wears no trims.
        TrimHelper.TrimSet set = TrimHelper.get(p);

        // — Wild : portée +1 (entités et blocs) —
        modifier(p, Attributes.ENTITY_INTERACTION_RANGE, REACH_ID, 1.0, AttributeModifier.Operation.ADD_VALUE, set != null && set.has("wild"));
        // These calls come before the null-set return so their modifiers are removed once no trim
        // is worn.
        modifier(p, Attributes.BLOCK_INTERACTION_RANGE, BLOCK_REACH_ID, 1.0, AttributeModifier.Operation.ADD_VALUE, set != null && set.has("wild"));
        // — Bolt : +15 % de vitesse d'attaque —
        modifier(p, Attributes.ATTACK_SPEED, BOLT_ID, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, set != null && set.has("bolt"));
        // — Netherite : +1 de résistance au recul —
        modifier(p, Attributes.KNOCKBACK_RESISTANCE, NETHERITE_ID, 1.0, AttributeModifier.Operation.ADD_VALUE, set != null && set.has("netherite"));

        // — Fer : nuage de fumée tant que le délai ps_iron_smoke n'est pas écoulé —
        long now = p.level().getGameTime();
        // ps_iron_smoke holds a game-time deadline; a missing key reads 0, so no smoke appears.
        // Particles spawn every second tick until the deadline.
        if (now < p.getPersistentData().getLong("ps_iron_smoke") && p.tickCount % 2 == 0) {
            TrimHelper.particles(p, ParticleTypes.LARGE_SMOKE, 10, 0.5, 0.02);
            TrimHelper.particles(p, ParticleTypes.CAMPFIRE_COSY_SMOKE, 3, 0.4, 0.03);
        }
        // — Redstone : AOE de 4 blocs tant que Shift est maintenu —
        if (p.tickCount % 5 == 0) TrimRedstoneAura.tick(p, set != null && set.has("redstone") && p.isShiftKeyDown());

        if (set == null) return; // le reste n'est actif qu'avec au moins 1 trim
        int t = p.tickCount;

        // — Silence : les Wardens proches oublient le joueur —
        if (set.has("silence") && t % 10 == 0) {
            // Wardens within 16 blocks drop an attack target that is this player.
            for (Warden w : p.level().getEntitiesOfClass(Warden.class, p.getBoundingBox().inflate(16.0))) {
                w.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).ifPresent(target -> {
                    if (target == p) {
                        w.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                        TrimHelper.particles(w, ParticleTypes.SCULK_SOUL, 8, 0.4, 0.02);
                    }
                });
                // Anger at the player is cleared for every Warden in range, whether or not it was
                // targeting them.
                w.clearAnger(p);
            }
        }
        // — Coast : vitesse en sortant de l'eau ; respiration aquatique et grâce du dauphin dans l'eau —
        if (set.has("coast")) {
            boolean inWater = p.isInWater();
            // The previous tick's water state is kept in persistent data to detect the tick the
            // player leaves water.
            boolean wasInWater = p.getPersistentData().getBoolean("ps_was_in_water");
            if (wasInWater && !inWater) {
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 400, 0, false, true, true));
                TrimHelper.sound(p, SoundEvents.PLAYER_SPLASH, 0.8f, 1.3f);
                TrimHelper.particles(p, ParticleTypes.SPLASH, 25, 0.5, 0.2);
            }
            p.getPersistentData().putBoolean("ps_was_in_water", inWater);

            if (inWater) {
                // 40-tick effects reapplied every tick in water, so they end at most 2 seconds
                // after leaving.
                p.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 40, 0, false, false, true));
                p.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 40, 0, false, false, true));
                if (t % 10 == 0) TrimHelper.particles(p, ParticleTypes.BUBBLE, 5, 0.4, 0.02);
            }
        }
        // — Raiser : aura de buff sur les animaux apprivoisés proches —
        if (set.has("raiser") && t % 20 == 0) {
            // Only entities whose owner is this exact player object, within 16 blocks.
            for (LivingEntity pet : p.level().getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(16.0),
                    e -> e instanceof OwnableEntity o && o.getOwner() == p)) {
                // 40-tick effects reapplied every 20 ticks, so they never lapse while the pet
                // stays in range.
                pet.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 40, 0, false, true));
                pet.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 0, false, true));
                pet.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 40, 0, false, true));
                TrimHelper.particles(pet, ParticleTypes.HAPPY_VILLAGER, 3, 0.4, 0.0);
            }
        }
        // — Or : non agressif envers les piglins, même sans doré équipé —
        if (set.has("gold")) {
            // Piglins within 24 blocks have memories that target this player erased.
            for (Piglin pig : p.level().getEntitiesOfClass(Piglin.class, p.getBoundingBox().inflate(24.0))) {
                if (pig.getLastHurtByMob() == p) continue; // un piglin frappé par le joueur reste hostile
                var brain = pig.getBrain();
                brain.getMemory(MemoryModuleType.ATTACK_TARGET).ifPresent(target -> {
                    if (target == p) brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);
                });
                // ANGRY_AT stores a UUID, so it is compared with equals rather than by identity.
                brain.getMemory(MemoryModuleType.ANGRY_AT).ifPresent(id -> {
                    if (id.equals(p.getUUID())) brain.eraseMemory(MemoryModuleType.ANGRY_AT);
                });
                brain.getMemory(MemoryModuleType.NEAREST_TARGETABLE_PLAYER_NOT_WEARING_GOLD).ifPresent(target -> {
                    if (target == p) brain.eraseMemory(MemoryModuleType.NEAREST_TARGETABLE_PLAYER_NOT_WEARING_GOLD);
                });
            }
        }
        // — Redstone : anneau de particules autour du joueur tant que Shift est maintenu —
        if (set.has("redstone") && p.isShiftKeyDown() && t % 2 == 0 && p.level() instanceof ServerLevel sl) {
            for (int i = 0; i < 12; i++) {
                // Twelve points spaced by π/6, a full circle of radius 1.1; the start angle
                // advances 0.25 radians per tick, so the ring turns.
                double ang = t * 0.25 + i * (Math.PI / 6);
                sl.sendParticles(ParticleTypes.FLAME, p.getX() + Math.cos(ang) * 1.1, p.getY() + 0.1, p.getZ() + Math.sin(ang) * 1.1, 1, 0, 0, 0, 0.02);
            }
            sl.sendParticles(ParticleTypes.ELECTRIC_SPARK, p.getX(), p.getY() + 1.0, p.getZ(), 6, 0.6, 0.8, 0.6, 0.1);
        }

        // Every 40 ticks, enchant particles signal that the lapis cooldown has elapsed.
        if (set.has("lapis") && t % 40 == 0 && TrimHelper.ready(p, "lapis"))
            TrimHelper.particles(p, ParticleTypes.ENCHANT, 5, 0.5, 0.3);
    }

    /**
     * Adds or removes a transient modifier by id; repeated calls with the same on value change
     * nothing. For example, bolt uses 0.15 with ADD_MULTIPLIED_TOTAL, turning an attack speed of
     * 4.0 into 4.6.
     */
    private static void modifier(Player p, Holder<Attribute> attr, ResourceLocation id, double amount, AttributeModifier.Operation op, boolean on) {
        AttributeInstance inst = p.getAttribute(attr);
        if (inst == null) return;
        boolean has = inst.hasModifier(id);
        if (on && !has) inst.addTransientModifier(new AttributeModifier(id, amount, op));
        else if (!on && has) inst.removeModifier(id);
    }
}
