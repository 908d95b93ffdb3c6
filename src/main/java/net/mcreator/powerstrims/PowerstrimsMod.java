/*
 * Declares the mod's entry class under the id powerstrims, with an empty body.
 */
package net.mcreator.powerstrims;

import net.neoforged.fml.common.Mod;

@Mod("powerstrims")
public class PowerstrimsMod {
}
