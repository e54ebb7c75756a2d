/*
 * Logs one line through the "lootfilter" logger when the mod's common entry point initializes.
 */
package me.pvp.lootfilter;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Lootfilter implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("lootfilter");

	@Override
	public void onInitialize() {
		LOGGER.info("PvP Loot Filter Loaded!");
	}
}
