/*
 * Handles the /pickloot command: onCommand lowercases the first argument and switches over groups
 * of alias sub-commands. Each admin branch checks the ADMIN permission, validates argument counts
 * and numbers, changes the shared registries held in PickLootMain's static fields, then writes the
 * same change to the lootTables or assignments Config and saves it. Chest assignment and removal
 * go through addChest and deleteChest, which act on the block the player is looking at. Replies go
 * through sendMessage, which adds a "[PickLoot] " prefix unless told not to. Every branch returns
 * true, so Bukkit never shows the command's usage text.
 */
package me.Evmeza.pickloot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import me.Evmeza.pickloot.chests.Chest;
import me.Evmeza.pickloot.loottables.LootTable;
import me.Evmeza.pickloot.loottables.LootTableItem;
import me.Evmeza.pickloot.permissions.PLPerms;
import me.Evmeza.pickloot.permissions.PermissionsManager;
import me.Evmeza.pickloot.utils.Config;
import me.Evmeza.pickloot.utils.InventoryStringDeSerializer;
import me.Evmeza.pickloot.utils.LocationConverter;
import me.Evmeza.pickloot.utils.MyLogger;
import me.Evmeza.pickloot.utils.Time;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.libs.joptsimple.internal.Strings;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no fields, so the single instance registered in PickLootMain can serve every sender.
 */
public class PickLootCommandExecutor implements CommandExecutor {
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// With no arguments the help page is shown rather than an error.
		if(args.length >0) {
			String sub = args[0];
			// Only the sub-command is lowercased, so "AddItem" and "additem" match the same case.
			// Later arguments such as table names and item IDs are passed on unchanged.
			switch(sub.toLowerCase()) 
			{
			case "addchest":
			case "addassignment":
			case "assign":
				// Permission is checked first, so a caller without ADMIN gets the permission
				// message even when arguments are missing.
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				if(args.length > 1) {
					// The table must already exist. A null lookup ends the command with a
					// not-found message, so a chest cannot be assigned to a table that was never
					// created.
					LootTable lootTable = PickLootMain.lootTables.getLootTable(args[1]);
					if(lootTable != null) {
						// Only a player can assign, because addChest finds the chest from the
						// player's line of sight.
						if(sender instanceof Player) {
							Player player = (Player)sender;	
							addChest(player, lootTable);
							return true;
						}
						else {
							sendMessage(sender, "You need to be a player to do that");
							return true;
						}		
					}
					else {
						sendMessage(sender, "LootTable \""+args[1]+"\" not found");
						return true;
					}
				}
				else {
					sendMessage(sender, "Not enough arguments. Use /pickloot assign <loottable>");
					return true;
				}

			//Removes chest
			case "unassign":
			case "removechest":
			case "removeassignment":
			case "un-assign":
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				if(sender instanceof Player) {
					Player player = (Player)sender;
					deleteChest(player);
					return true;
				}
				else {
					sendMessage(sender, "You need to be a player to do that");
					return true;
				}
			case "commands":
			case "help":
			case "helpme":
				displayHelp(sender);
				return true;
			//create / delete loottable:
			case "createloottable":
			case "createtable":
			case "addtable":
			case "addloottable":
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				// Needs a name plus four integers. For example, /pickloot createtable gold 1 2 0
				// 30 gives six arguments and a Time of 1 day, 2 hours, 0 minutes and 30 seconds.
				// Arguments past the sixth are ignored.
				if(args.length >= 6) {
					String name = args[1];
					Time resetTime = null;
					try {
						int days = Integer.parseInt(args[2]);
						int hours = Integer.parseInt(args[3]);
						int minutes = Integer.parseInt(args[4]);
						int seconds = Integer.parseInt(args[5]);
						resetTime = new Time(days, hours, minutes, seconds);
					}
					catch(NumberFormatException e) {
						sendMessage(sender, "Those are not numbers. See /pickloot help");
						return true;
					}
					LootTable table = new LootTable(name, resetTime);
					// The table is registered in memory first and then persisted. The exitCommand
					// key is written as a single space, so the new table's section has that entry
					// from the start.
					PickLootMain.lootTables.addLootTable(table);
					Config tablesCfg = new Config(PickLootMain.plugin, "lootTables");
					tablesCfg.set(name+".resetTime", resetTime.createString());
					tablesCfg.set(name+".exitCommand", " ");
					tablesCfg.save();
					// The reply reports resetTime.getSeconds() as the reset time in seconds.
					sendMessage(sender, String.format("LootTable \"%s\" successfully created with reset time of %s seconds", name, resetTime.getSeconds()));
					return true;
				}
				sendMessage(sender, "Not enough arguments. See /pickloot help");
				return true;
				
			case "deletetable":
			case "removetable":
			case "deltable":
			case "deleteloottable":
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				if(args.length >= 2) {
					String lootTableName = args[1];
					LootTable lootTable = PickLootMain.lootTables.getLootTable(lootTableName);
					if(lootTable != null) {
						// The table is removed both in memory and from lootTables.yml.
						PickLootMain.lootTables.removeLootTable(lootTableName);
						sendMessage(sender, "Successfully deleted table "+lootTableName);
					}
					else {
						sendMessage(sender, "That lootTable doesn't exist");
					}
					return true;
				}
				else {
					sendMessage(sender, "Not enough arguments");
					return true;
				}
				
			//Changing reset time
			case "changeresettime":
			case "setresettime":
			case "changetime":
			case "settime":
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				// Uses the same argument layout as table creation, with the existing table's name
				// in args[1].
				if(args.length >=6) {
					String lootTableName = args[1];
					Time resetTime;
					try {
						int days = Integer.parseInt(args[2]);
						int hours = Integer.parseInt(args[3]);
						int minutes = Integer.parseInt(args[4]);
						int seconds = Integer.parseInt(args[5]);
						resetTime = new Time(days, hours, minutes, seconds);
					}
					catch(NumberFormatException e) {
						sendMessage(sender, "Those are not valid numbers. See /pickloot help");
						return true;
					}
					// Numbers are parsed before the table lookup, so a bad number is reported even
					// when the table does not exist.
					LootTable table = PickLootMain.lootTables.getLootTable(lootTableName);
					if(table != null) {
						table.setResetTime(resetTime);
						Config tablesCfg = new Config(PickLootMain.plugin, "lootTables");
						tablesCfg.set(lootTableName+".resetTime", resetTime.createString());
						tablesCfg.save();
						sendMessage(sender, "Successfully changed resetTime. Restart server to take effect");
						return true;
					}
					else {
						sendMessage(sender, "That lootTable doesn't exist");
						return true;
					}
				}
				else {
					sendMessage(sender, "Not enough arguments");
					return true;
				}
				
			case "getitemid":
			case "getitemstring":
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				if(sender instanceof Player) {
					Player player = (Player) sender;
					// An empty main hand shows up as AIR (or null) and is refused below.
					final ItemStack item = player.getInventory().getItemInMainHand();
					if(item != null && item.getType() != Material.AIR) {
						try {
							// The held stack is serialized to a Base64 string. ItemIDs registers
							// that string and returns a number, which is sent to the player and
							// written to the console log.
							String itemStr = InventoryStringDeSerializer.itemStackToBase64(item);
							String itemStrID = PickLootMain.itemIds.addItemString(itemStr)+"";
							player.sendMessage(String.format("Your item ID is %s and has also been posted in the console log", itemStrID));
							MyLogger.info(String.format("Item ID for player %s is %s", player.getName(), itemStrID));
							return true;
						}
						catch(IOException e) {
							e.printStackTrace();
							sendMessage(sender, "Internal error!");
							return true;
						}
					}
					else {
						sendMessage(sender, "You need to hold an item in your main hand");
						return true;
					}
				}
				else {
					sendMessage(sender, "You need to be a player to do that");
					return true;
				}
				
			case "addloottableitem":
			case "additem":
			case "addtableitem":
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				
				// Takes a table, chance, min, max and an item ID. For example, /pickloot additem
				// gold 0.25 1 3 7 stores chance 0.25, min 1 and max 3 under the path gold.7.
				if(args.length >= 5) {
					String lootTable = args[1];
					double chance = 0;
					int min = 0;
					int max = 0;
					
					try {
						chance = Double.parseDouble(args[2]);
						min = Integer.parseInt(args[3]);
						max = Integer.parseInt(args[4]);
					}
					catch(NumberFormatException e) {
						sendMessage(sender, "Those are not numbers. See /pickloot help");
						return true;
					}
					
					// This placeholder never reaches the LootTableItem: five arguments return
					// early, and six or more overwrite it with args[5].
					String itemID = "error";
					
					if(args.length == 5) {
						sendMessage(sender, "In current version of PickLoot, you need to specify itemID");
						return true;
					}
					else if(args.length >= 6) {
						itemID = args[5];
					}
					
					// The item is built before the table is looked up. If the table is missing,
					// the item is simply dropped.
					LootTableItem tableItem = new LootTableItem(itemID, chance, min, max);
					
					LootTable table = PickLootMain.lootTables.getLootTable(lootTable);
					if(table == null) {
						sendMessage(sender, "That lootTable doesn't exist");
						return true;
					}
					//Replace any existing entry with the same itemID
					table.deleteLootTableItem(itemID);
					table.addLootTableItem(tableItem);
					Config tablesCfg = new Config(PickLootMain.plugin, "lootTables");
					// Config path is <table>.<itemID>, the same key the delete-item branch clears.
					String path = lootTable+"."+itemID;
					tablesCfg.set(path+".chance", chance);
					tablesCfg.set(path+".min", min);
					tablesCfg.set(path+".max", max);
					tablesCfg.save();
					sendMessage(sender, String.format("Successfully added itemID %s to lootTable %s", itemID, lootTable));
					return true;
				}
				else {
					displayHelp(sender);
					return true;
				}

			case "delitem":
			case "removeitem":
			case "deleteitem":
				if (!PermissionsManager.hasPermission(sender, PLPerms.ADMIN)) {
					sendMessage(sender, "You don't have the permission to do that");
					return true;
				}
				
				if(args.length >= 3) {
					String lootTableName = args[1];
					String itemID = args[2];
					
					LootTable lootTable = PickLootMain.lootTables.getLootTable(lootTableName);
					if(lootTable != null) {
						lootTable.deleteLootTableItem(itemID);
						Config tablesCfg = new Config(PickLootMain.plugin, "lootTables");
						// Setting the path to null removes the whole <table>.<itemID> section,
						// including its chance, min and max.
						tablesCfg.set(lootTableName+"."+itemID, null);
						tablesCfg.save();
						
						sendMessage(sender, String.format("Successfully deleted itemID %s from lootTable %s", itemID, lootTableName));
						
						return true;
					}
					else {
						sendMessage(sender, "That lootTable doesn't exist");
						return true;
					}
				}
				else {
					sendMessage(sender, "Not enough arguments");
					return true;
				}
			// No permission check here. It flips one static flag shared by the whole server, and
			// the reply shows the new state.
			case "showloc":
				PickLootMain.toggleShowLocation();
				sendMessage(sender, "Showing location: "+PickLootMain.getShowLocation());
				return true;
			// Any unmatched sub-command, including a typo of a valid one, ends here.
			default:
				sendMessage(sender, "Unknown sub-command");
				return true;
			}
		}
		else {
			displayHelp(sender);
			return true;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void displayHelp(CommandSender sender) {
		final String empty = " ";
		ArrayList<String> chatLines = new ArrayList<String>();
		// A line holding a single space opens the help block as a blank-looking gap.
		chatLines.addAll(Arrays.asList(empty));
		final int maxChars = 50;
		final String middle = "PickLoot Help";
		final int sidePadding = (maxChars-middle.length())/2;
		final char repeat = '~';
		chatLines.add(ChatColor.GOLD+Strings.repeat(repeat, sidePadding) +middle+ Strings.repeat(repeat, sidePadding));
		String cmd = ChatColor.AQUA+"/pickloot assign <lootTable>:";
		String u1 = "> Assign the chest you are looking at to <lootTable>";
		chatLines.addAll(Arrays.asList(cmd, u1, empty));
		cmd = ChatColor.AQUA+"/pickloot unassign:";
		u1 = "> Unassigns the chest you are looking at from its loot table";
		chatLines.addAll(Arrays.asList(cmd, u1, empty));
		
		cmd = ChatColor.AQUA+"/pickloot getitemid:";
		u1 = "> Creates a number that can be used as a reference to the item in your hand";
		chatLines.addAll(Arrays.asList(cmd, u1, empty));
	
		cmd = ChatColor.AQUA+"/pickloot createLootTable <name> <resetTime_Days> <resetTime_Hours> <resetTime_Minutes> <resetTime_Seconds>:";
		u1 = "> Creates a loot table in the lootTables.yml";
		chatLines.addAll(Arrays.asList(cmd, u1, empty));
		
		cmd = ChatColor.AQUA+"/pickloot deleteLootTable <lootTable>:";
		u1 = "> Deletes <lootTable>";
		chatLines.addAll(Arrays.asList(cmd, u1, empty));		
		
		cmd = ChatColor.AQUA+"/pickloot changeResetTime <lootTable> <resetTime_Days> <resetTime_Hours> <resetTime_Minutes> <resetTime_Seconds>:";
		u1 = "> Changes the resetTime of <lootTable>";
		chatLines.addAll(Arrays.asList(cmd, u1, empty));
		
		//Loot table items:
		cmd = ChatColor.AQUA+"/pickloot addItem <lootTable> <chance> <min> <max> [itemID]:";
		u1 = "> Adds the item [itemID] to <lootTable>. If [itemID] is not specified, the item in your hand is used";
		String u2 = "> <chance> is the probability to spawn from 0 to 1, 0 being impossible and 1 being definite";
		chatLines.addAll(Arrays.asList(cmd, u1, u2, empty));
		
		cmd = ChatColor.AQUA+"/pickloot removeItem <lootTable> <itemID>:";
		u1 = "> Removes <itemID> from <lootTable>";
		chatLines.addAll(Arrays.asList(cmd, u1, empty));	
		
		// The closing rule is a fixed 45 tildes.
		chatLines.add(ChatColor.GOLD + Strings.repeat(repeat, 45));
		
		for(String msg: chatLines) {
			// Passing false sends each help line without the [PickLoot] prefix.
			sendMessage(sender, msg, false);
		}
		
	}
	
	/**
	 * Takes the block in the player's line of sight, up to 200 blocks away. A null set of
	 * transparent materials leaves Bukkit's default, where only air is seen through. If that block
	 * is a chest, it is registered in memory, written to the assignments Config as location string
	 * to table name, and given a reset runnable using the table's reset time.
	 */
	private void addChest(Player player, LootTable lootTable) {
		Block block = player.getTargetBlock((Set<Material>)null, 200);
		// Only Material.CHEST qualifies, so trapped chests and other containers are refused.
		if(block == null || !block.getType().equals(Material.CHEST)) {
			sendMessage(player, "You aren't looking at a chest");
			return;
		}
		Chest chest = new Chest(block.getLocation(), lootTable);
		PickLootMain.chestAssignments.addAssignment(chest);
		Config cfg = new Config(PickLootMain.plugin, "assignments");
		String locString = LocationConverter.locationToString(block.getLocation());
		// Assigning the same block again overwrites the stored table name under the same location
		// key.
		cfg.set(locString, lootTable.getTableName());
		cfg.save();
		
		PickLootMain.runnables.addRunnable(block.getLocation(), lootTable.getResetTime());
		sendMessage(player, "Assigned chest to LootTable \""+lootTable.getTableName()+"\"");
		MyLogger.info("Assigned chest "+block.getX()+", "+block.getY()+", "+block.getZ()+" to LootTable \""+lootTable.getTableName()+"\"");
		
		
	}
	
	/**
	 * Removes the in-memory assignment for the targeted block, then clears its key in the
	 * assignments file. The success reply depends only on whether the file held that key;
	 * otherwise, or when no block is targeted, the not-assigned reply is sent.
	 */
	private void deleteChest(Player player) {
		Block block = player.getTargetBlock((Set<Material>)null, 200);
		if(block != null) {
			Location location = block.getLocation();
			PickLootMain.chestAssignments.removeAssignment(location);
			Config cfg = new Config(PickLootMain.plugin, "assignments");
			String locString = LocationConverter.locationToString(location);
			if(cfg.contains(locString)) {
				cfg.set(locString, null);
				cfg.save();
				// These replies use player.sendMessage directly, so they carry no prefix.
				player.sendMessage("Successfully un-assigned");
				MyLogger.info("Un-assigned chest "+block.getX()+", "+block.getY()+", "+ block.getZ()+" from its lootTable");
				return;
			}
		}
		player.sendMessage("That wasn't assigned to a lootTable");

 	}
	
	/**
	 * All executor output ends here; the two-argument overload below always turns the prefix on.
	 */
	private void sendMessage(CommandSender sender, String message, boolean prefixEnabled) {
		String prefix = "";
		if(prefixEnabled) {
			prefix = "[PickLoot] ";
		}
		sender.sendMessage(prefix+message);
	}
	
	private void sendMessage(CommandSender sender, String message) {
		sendMessage(sender, message, true);
	}
	
}
