// The example: plays the host for one scene (the README's start command); it is not part of the mod.
package example;

import java.util.stream.Collectors;

import net.mcreator.powerstrims.trim.TrimHelper;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

public class Example {
	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("usage: Example <trim pattern> <trim material>, e.g. coast gold");
			return;
		}
		ModLoader.load();
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.overworld();
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(0.5, 64, 0.5);
		Item[] armor = {Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS};
		EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
		for (int i = 0; i < 4; i++) {
			ItemStack piece = new ItemStack(armor[i]);
			piece.set(DataComponents.TRIM, new ArmorTrim(new Holder<>("minecraft:" + args[1], null), new Holder<>("minecraft:" + args[0], null)));
			player.setItemSlot(slots[i], piece);
		}
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
		Zombie zombie = new Zombie(level);
		zombie.setPos(1.5, 64, 0.5);
		level.addFreshEntity(player);
		level.addFreshEntity(zombie);

		for (int t = 0; t < 40; t++)
			level.tick();
		player.hurtServer(level, zombie.damageSources().mobAttack(zombie), 3);
		for (int hit = 1; hit <= 4; hit++) {
			for (int t = 0; t < 5; t++)
				level.tick();
			zombie.hurtServer(level, player.damageSources().playerAttack(player), 4);
			System.out.println("zombie health after hit " + hit + ": " + zombie.getHealth());
		}

		System.out.println("trim set: " + TrimHelper.get(player));
		System.out.println("player health: " + player.getHealth() + ", effects: " + effects(player));
		System.out.println("entity interaction range " + player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getValue()
				+ ", block interaction range " + player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).getValue()
				+ ", attack speed " + player.getAttribute(Attributes.ATTACK_SPEED).getValue()
				+ ", knockback resistance " + player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue());
		System.out.println("zombie effects: " + effects(zombie));
		NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
	}

	private static String effects(LivingEntity entity) {
		return entity.getActiveEffects().stream()
				.map(e -> e.getEffect().getRegisteredName() + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() + " ticks)")
				.collect(Collectors.joining(", ", "[", "]"));
	}
}
