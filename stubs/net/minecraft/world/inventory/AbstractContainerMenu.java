// Stand-in for the game's AbstractContainerMenu: a resend is only logged.
package net.minecraft.world.inventory;

import com.mojang.logging.LogUtils;

public class AbstractContainerMenu {
	public void sendAllDataToRemote() {
		LogUtils.getLogger().info("container resent");
	}
}
