/*
 * Server-side event handlers that grant one-shot trim powers: surviving a death, saving a totem,
 * ignoring lightning, altering arrows, ender pearls and crossbow rockets, faster bow and crossbow
 * draw, and a chance to keep golden apples. Each handler first drops client-side events, then asks
 * TrimHelper whether the player wears the needed trim before acting. State shared across calls
 * lives in TrimHelper cooldowns, a flag on the totem stack, and player persistent data keys;
 * ps_resync is set here and consumed by the per-tick handler to push the inventory to the client.
 */
package net.mcreator.powerstrims.trim;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

@EventBusSubscriber
public class TrimMiscHandler {

    /**
     * Boolean written into a totem stack's custom data once the amethyst trim has spared it, so
     * the same stack is spared at most once.
     */
    private static final String AMETHYST_KEY = "amethyst_already_saved";

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player p) || p.level().isClientSide()) return;
        // Damage types tagged as bypassing invulnerability are excluded, so the host revive never
        // applies to them.
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return; // pas contre le void
        // Requires both the host trim and an elapsed host cooldown; the cooldown is set before
        // cancelling so a second lethal hit in the same window goes through.
        if (!TrimHelper.has(p, "host") || !TrimHelper.ready(p, "host")) return;
        TrimHelper.setCooldown(p, "host", 6000); // 5 min
        // After cancelling, health would still be at or below zero, which is why it is set to 1
        // right after.
        event.setCanceled(true);
        p.setHealth(1f);
        // Effects are cleared first so that only these three remain: Regeneration II for 900
        // ticks, Absorption II for 100 ticks, Fire Resistance for 800 ticks.
        p.removeAllEffects();
        p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
        p.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
        p.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
        p.level().broadcastEntityEvent(p, (byte) 35);
    }

    // ── Totem de résurrection sauvegardé ──────────────────────────────
    @SubscribeEvent
    public static void onTotem(LivingUseTotemEvent event) {
        if (!(event.getEntity() instanceof Player p) || p.level().isClientSide()) return;
        if (!TrimHelper.has(p, "amethyst")) return;
        ItemStack totem = event.getTotem();
        // copyTag gives a detached copy, so edits only reach the stack through the set call below;
        // a totem with no custom data reads as false on the flag check.
        CompoundTag tag = totem.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.getBoolean(AMETHYST_KEY)) return; // déjà sauvegardé
        // 50% chance on each totem use that has not been spared yet.
        if (Math.random() < 0.5) {
            tag.putBoolean(AMETHYST_KEY, true);
            // The flag is written onto the same stack that is grown, so the returned totem carries
            // it and the next use of it is never spared.
            totem.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            totem.grow(1); // compense le 1 totem consommé
            TrimHelper.sound(p, SoundEvents.AMETHYST_BLOCK_CHIME, 1.5f, 1.2f);
            TrimHelper.sound(p, SoundEvents.AMETHYST_BLOCK_RESONATE, 1f, 1f);
            TrimHelper.particles(p, ParticleTypes.GLOW, 30, 0.7, 0.1);
        }
    }

    // ── Foudre chargée : on neutralise l'impact côté cuivre ───────────
    @SubscribeEvent
    public static void onLightning(EntityStruckByLightningEvent event) {
        if (!(event.getEntity() instanceof Player p) || p.level().isClientSide()) return;
        if (!TrimHelper.has(p, "copper")) return;
        // Cancelling the strike event is the whole effect for copper wearers; the sound and
        // particles are feedback only.
        event.setCanceled(true);
        TrimHelper.sound(p, SoundEvents.COPPER_HIT, 1f, 1.5f);
        TrimHelper.particles(p, ParticleTypes.ELECTRIC_SPARK, 30, 0.6, 0.3);
    }

    // ── Projectiles : redstone (boost), sentinelle (flèches et roquettes récup.), œil (perles) ─
    @SubscribeEvent
    public static void onProjectileJoin(EntityJoinLevelEvent event) {
        // Entities reloaded with a chunk are skipped so arrows and pearls are not boosted or
        // refunded a second time.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;
        var en = event.getEntity();
        // Tridents extend AbstractArrow and are excluded so they get neither the boost nor the
        // refund.
        if (en instanceof AbstractArrow arrow && !(en instanceof ThrownTrident) && arrow.getOwner() instanceof Player shooter) {
            TrimHelper.TrimSet s = TrimHelper.get(shooter);
            // A null set means the shooter wears no trims.
            if (s == null) return;
            if (s.has("redstone")) {
                Vec3 v = arrow.getDeltaMovement();
                // Velocity is multiplied by 4 and base damage halved; for example a speed of 3
                // becomes 12 while base damage 2.0 becomes 1.0.
                arrow.setDeltaMovement(v.x * 4, v.y * 4, v.z * 4);
                arrow.setBaseDamage(arrow.getBaseDamage() * 0.5);
                TrimHelper.sound(shooter, SoundEvents.BEACON_POWER_SELECT, 0.5f, 2.0f);
                TrimHelper.particles(shooter, ParticleTypes.ELECTRIC_SPARK, 10, 0.4, 0.1);
            }
            // Only arrows that could normally be picked up are refunded, so arrows already
            // restricted, such as creative or Infinity shots, cannot be duplicated; creative
            // shooters are skipped too.
            if (s.has("sentry") && arrow.pickup == AbstractArrow.Pickup.ALLOWED && !shooter.getAbilities().instabuild) {
                // The fired arrow is made unpickable because one arrow has already been handed
                // back.
                arrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY; // non ramassable par n'importe qui
                // Any arrow that is not spectral is refunded as a plain arrow.
                ItemStack refund = en instanceof SpectralArrow ? new ItemStack(Items.SPECTRAL_ARROW) : new ItemStack(Items.ARROW);
                shooter.getInventory().placeItemBackInInventory(refund);
                TrimHelper.particles(shooter, ParticleTypes.ENCHANT, 5, 0.4, 0.2);
            }
        } else if (en instanceof ThrownEnderpearl pearl && pearl.getOwner() instanceof Player thrower) {
            if (TrimHelper.has(thrower, "eye")) {
                Vec3 v = pearl.getDeltaMovement();
                // Ender pearl velocity is doubled, so it travels farther before landing.
                pearl.setDeltaMovement(v.x * 2, v.y * 2, v.z * 2);
                TrimHelper.sound(thrower, SoundEvents.ENDERMAN_TELEPORT, 0.5f, 1.8f);
                TrimHelper.particles(thrower, ParticleTypes.PORTAL, 15, 0.4, 0.3);
            }
        } else if (en instanceof FireworkRocketEntity fw && fw.isShotAtAngle() && fw.getOwner() instanceof Player shooter) {
            // Vanilla consomme la roquette d'une arbalète manuellement.
            // Le trim sentinelle la remet en inventaire pour le tir suivant.
            if (TrimHelper.has(shooter, "sentry") && !shooter.getAbilities().instabuild) {
                // The game-time stamp allows one refund per shooter per tick; a multishot crossbow
                // spawning three rockets in the same tick refunds only one.
                long now = shooter.level().getGameTime();
                if (shooter.getPersistentData().getLong("ps_fw_refund") != now) {
                    shooter.getPersistentData().putLong("ps_fw_refund", now);
                    // A copy of the rocket's own item is returned, so the refund keeps whatever
                    // data the fired rocket carried.
                    shooter.getInventory().placeItemBackInInventory(fw.getItem().copy());
                }
            }
        }
    }

    // ── Arbalète/arc rapides (redstone) ───────────────────────────────
    @SubscribeEvent
    public static void onUseTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player p) || p.level().isClientSide()) return;
        var item = event.getItem().getItem();
        if ((item instanceof BowItem || item instanceof CrossbowItem) && TrimHelper.has(p, "redstone")) {
            // Subtracting 3 from the remaining use time each tick makes use progress 4 ticks per
            // tick, so a 20-tick bow draw completes in about 5; clamping keeps it from going
            // negative.
            event.setDuration(Math.max(0, event.getDuration() - 3)); // 3 ticks d'utilisation en plus par tick
        }
    }

    // ── Pommes d'or doublées ──────────────────────────────────────────
    @SubscribeEvent
    public static void onUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player p) || p.level().isClientSide()) return;
        if (!TrimHelper.has(p, "gold")) return;
        // 50% chance per finished golden or enchanted golden apple.
        if ((event.getItem().is(Items.GOLDEN_APPLE) || event.getItem().is(Items.ENCHANTED_GOLDEN_APPLE)) && Math.random() < 0.5) {
            // The result becomes a copy of the event's item instead of the consumed stack.
            event.setResultStack(event.getItem().copy());
            // Flag read on the next player tick by TrimTickHandler, which resends the open menu so
            // the client sees the restored stack.
            p.getPersistentData().putBoolean("ps_resync", true);
            TrimHelper.sound(p, SoundEvents.EXPERIENCE_ORB_PICKUP, 0.8f, 1.3f);
            TrimHelper.particles(p, ParticleTypes.HAPPY_VILLAGER, 15, 0.5, 0.0);
        }
    }
}
