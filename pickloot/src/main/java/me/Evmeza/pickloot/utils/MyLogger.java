/*
 * Sends console lines tagged with the plugin name: info in a chosen colour (RESET by default) and
 * warn in red. The logger field needs PickLootMain.plugin set before this class first loads.
 */
package me.Evmeza.pickloot.utils;

import java.util.logging.Logger;

import me.Evmeza.pickloot.PickLootMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class MyLogger {

	public static final Logger logger = PickLootMain.plugin.getLogger();
	
	
	public static void info(String t) {
		info(t, ChatColor.RESET);
	}
	
	public static void info(String t, ChatColor colour) {
		Bukkit.getConsoleSender().sendMessage(colour + "[PickLoot] " + t);
	}
	
	public static void warn(String t) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[WARNING] [PickLoot] " + t);
	}

}
