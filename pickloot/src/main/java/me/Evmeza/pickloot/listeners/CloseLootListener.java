package me.Evmeza.pickloot.listeners;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.chests.Chest;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class CloseLootListener implements Listener {
	/**
	 * Fires the global exit command, then the chest's table command, for any closed inventory
	 * whose location is an assigned chest.
	 */
	@EventHandler
	public void closeLootChest( InventoryCloseEvent event ) {
		// Get player
		Player player = (Player)event.getPlayer();

		// Get inventory location
		Inventory cInv = event.getInventory();
		// Inventories with no world location, such as plain player ones, return null and are
		// skipped.
		Location cLoc = cInv.getLocation();

		// Null check
		if ( player == null || cLoc == null ) return;

		// Get chest
		Chest c = PickLootMain.chestAssignments.getChest( cLoc );

		// Check if it is a chest
		if ( c == null ) return;

		// Run global exit command
		PickLootMain.commandsRunner.runGlobalExitCommand( player, c );

		// Run loot table exit command
		if ( c.getTable() != null )
			c.getTable().runExitCommand( player, c );
	}
}
