/*
 * Runs a redstone aura around a player: each call scans a 9×7×9 block box centred on the player,
 * turns lamps, copper bulbs, doors, trapdoors, dispensers and powered rails to their active state,
 * and primes TNT blocks and TNT minecarts. ACTIVE records, per player UUID, each block it changed
 * with its dimension and original state. On every call, saved blocks no longer in range, or all of
 * them when on is false, are put back and dropped from the map. Logout and server stop restore
 * whatever a player still has saved.
 */
package net.mcreator.powerstrims.trim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CopperBulbBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Armure Redstone : maintenir Shift active un AOE de 4 blocs autour du joueur.
 *  - les lampes redstone et ampoules de cuivre s'allument,
 *  - les trappes/portes s'ouvrent, les dispensers se déclenchent,
 *  - les rails propulseurs s'activent, les TNT s'amorcent,
 *  - les wagonnets de TNT sont amorcés.
 * Tout est restauré quand le joueur relâche Shift, s'éloigne, se déconnecte ou à l'arrêt du serveur.
 */
@EventBusSubscriber
public class TrimRedstoneAura {

    /**
     * The dimension key is kept so restore can find the right level even if the player has changed
     * dimension since.
     */
    private record Saved(ResourceKey<Level> dim, BlockState original) {
    }

    /**
     * Player UUID to (immutable position to saved original); after each tick the entry exists only
     * while the inner map is non-empty.
     */
    private static final Map<UUID, Map<BlockPos, Saved>> ACTIVE = new HashMap<>();
    private static final int RADIUS = 4;

    public static void tick(Player p, boolean on) {
        if (!(p.level() instanceof ServerLevel sl)) return;
        Map<BlockPos, Saved> saved = ACTIVE.get(p.getUUID());
        // Nothing saved and aura off: no work and no map entry is created.
        if (!on && saved == null) return;
        // Positions of supported blocks seen in this scan; any saved position missing from it gets
        // restored below.
        Set<BlockPos> inRange = new HashSet<>();
        if (on) {
            if (saved == null) {
                saved = new HashMap<>();
                ACTIVE.put(p.getUUID(), saved);
            }
            BlockPos c = p.blockPosition();
            // betweenClosed reuses one mutable BlockPos, hence the immutable copies before a
            // position is stored.
            for (BlockPos pos : BlockPos.betweenClosed(c.offset(-RADIUS, -3, -RADIUS), c.offset(RADIUS, 3, RADIUS))) {
                BlockState state = sl.getBlockState(pos);
                if (state.is(Blocks.TNT)) {
                    BlockPos tp = pos.immutable();
                    // TNT is turned into a primed entity and is never saved, so releasing the aura
                    // does not bring it back.
                    sl.removeBlock(tp, false);
                    sl.addFreshEntity(new PrimedTnt(sl, tp.getX() + 0.5, tp.getY(), tp.getZ() + 0.5, p));
                    sl.playSound(null, tp, SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1f, 1f);
                    continue;
                }
                BlockState active = activate(state);
                if (active == null) continue;
                BlockPos ip = pos.immutable();
                // Added before the equality check so a block lit on an earlier scan, which now
                // equals its active state, still counts as in range and is not restored.
                inRange.add(ip);
                // Blocks already active, such as a door already open, are never saved and so are
                // left as they are on release.
                if (state.equals(active)) continue;
                // Only the first sighting saves the original; later scans would see the
                // already-activated state.
                boolean isNew = !saved.containsKey(ip);
                if (isNew) {
                    saved.put(ip, new Saved(sl.dimension(), state));
                    // Scheduling a tick on a dispenser makes it fire 4 ticks later.
                    if (state.getBlock() instanceof DispenserBlock) sl.scheduleTick(ip, state.getBlock(), 4);
                    sl.playSound(null, ip, SoundEvents.COMPARATOR_CLICK, SoundSource.BLOCKS, 0.6f, 0.8f);
                    sl.sendParticles(ParticleTypes.ELECTRIC_SPARK, ip.getX() + 0.5, ip.getY() + 0.8, ip.getZ() + 0.5, 8, 0.3, 0.3, 0.3, 0.05);
                }
                // Flag 2 sends the change to clients without neighbour updates.
                sl.setBlock(ip, active, 2);
            }
        }
        if (on) {
            // Carts are searched in the player's bounding box grown by 4, not in the block scan
            // box.
            for (MinecartTNT cart : sl.getEntitiesOfClass(MinecartTNT.class, p.getBoundingBox().inflate(RADIUS))) {
                if (!cart.isPrimed()) cart.primeFuse();
            }
        }
        if (saved != null) {
            var it = saved.entrySet().iterator();
            while (it.hasNext()) {
                var e = it.next();
                if (!on || !inRange.contains(e.getKey())) {
                    restore(sl.getServer(), e.getKey(), e.getValue());
                    it.remove();
                }
            }
            // Dropping the empty entry lets the early return above skip later calls with on false.
            if (saved.isEmpty()) ACTIVE.remove(p.getUUID());
        }
    }

    /**
     * Returns the active variant of a supported block, which may equal the input if it is already
     * active, or null for any other block.
     */
    private static BlockState activate(BlockState st) {
        Block b = st.getBlock();
        if (b instanceof RedstoneLampBlock || b instanceof CopperBulbBlock)
            return st.setValue(BlockStateProperties.LIT, true);
        if (b instanceof DoorBlock || b instanceof TrapDoorBlock)
            return st.setValue(BlockStateProperties.OPEN, true);
        if (b instanceof DispenserBlock)
            return st.setValue(BlockStateProperties.TRIGGERED, true);
        if (b instanceof PoweredRailBlock)
            return st.setValue(BlockStateProperties.POWERED, true);
        return null;
    }

    private static void restore(MinecraftServer server, BlockPos pos, Saved saved) {
        ServerLevel level = server.getLevel(saved.dim());
        // An unavailable dimension skips the restore, yet the caller still drops the entry.
        if (level == null) return;
        // Only restores if the same block type is still there, so a block broken or replaced
        // meanwhile is not overwritten; a matching block has all its properties reset to the saved
        // ones.
        if (level.getBlockState(pos).getBlock() == saved.original().getBlock())
            level.setBlock(pos, saved.original(), 2);
    }

    private static void restoreAll(MinecraftServer server, UUID id) {
        // The entry is removed before restoring, so the player's map is gone even when some
        // restores are skipped.
        Map<BlockPos, Saved> saved = ACTIVE.remove(id);
        if (saved != null) saved.forEach((pos, s) -> restore(server, pos, s));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp && sp.getServer() != null)
            restoreAll(sp.getServer(), sp.getUUID());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Keys are copied because restoreAll removes entries from ACTIVE during the loop.
        for (UUID id : new ArrayList<>(ACTIVE.keySet()))
            restoreAll(event.getServer(), id);
    }
}
