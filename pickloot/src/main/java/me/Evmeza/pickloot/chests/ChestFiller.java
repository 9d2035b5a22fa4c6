/*
 * Places loot stacks into a container's slots. spreadItems scatters stacks over random free slots
 * of a list indexed by slot number. fillChest finds the inventory at a location, optionally clears
 * slots 0 and 1 per config, then writes that list into every slot from minSlot to the last.
 */
package me.Evmeza.pickloot.chests;

import java.util.ArrayList;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.utils.InventoryFinder;
import me.Evmeza.pickloot.utils.MyLogger;
import me.Evmeza.pickloot.utils.RandomGenerator;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestFiller {
	public static ArrayList<ItemStack> spreadItems( ArrayList<ItemStack> items,
			int minSlot, int maxSlot ) {
		if ( minSlot > maxSlot ) {
			MyLogger.info( "Spreading error!" );
			return null;
		}
		ArrayList<ItemStack> spreadedItems = new ArrayList<ItemStack>();
		// The list covers indices 0 to maxSlot-1, so fillChest can read it by slot number; e.g.
		// minSlot 2 and maxSlot 27 give 27 nulls and 25 candidate slots, 2 to 26.
		for ( int i = 0; i < maxSlot; i++ ) {
			spreadedItems.add( i, null );
		}
		ArrayList<Integer> slots = new ArrayList<Integer>();
		for ( int i = minSlot; i < maxSlot; i++ ) {
			slots.add( i );
		}

		for ( ItemStack item : items ) {
			// Each placed item removes its slot from the pool, so no slot gets two stacks; items
			// beyond the pool size are dropped after logging.
			if ( slots.size() <= 0 ) {
				MyLogger.info( String.format( "Not enough slots error! min=%d max=%d", minSlot, maxSlot ) );
				break;
			}
			int index = RandomGenerator.getRandom( 0, slots.size() - 1 );
			int slot = slots.get( index );
			slots.remove( index );
			spreadedItems.set( slot, item );
		}

		return spreadedItems;
	}

	public static void fillChest( Location location,
			ArrayList<ItemStack> lootItems, int minSlot, boolean alreadySpreaded ) {
		// Get inventory
		Inventory inventory = InventoryFinder.getInventory( location );
		if ( inventory == null ) {
			return;
		}

		// Wipe lock and trap slot
		if ( PickLootMain.plugin.getConfig().getBoolean( "wipeLockSlot" ) )
			inventory.setItem( 0, null );
		if ( PickLootMain.plugin.getConfig().getBoolean( "wipeTrapSlot" ) )
			inventory.setItem( 1, null );

		// Spread items
		ArrayList<ItemStack> items = null;
		// A pre-spread list is copied as it is and must hold an entry for every index up to the
		// inventory size minus one, since the loop below reads each of them.
		if ( !alreadySpreaded )
			items = spreadItems( lootItems, minSlot, inventory.getSize() );
		else
			items = (ArrayList<ItemStack>)lootItems.clone();

		// Add items to inventory
		int maxSlot = inventory.getSize() - 1;
		// Slots below minSlot keep their contents, apart from the wipes above; slots at or above
		// it are overwritten, and null clears those that got no item.
		for ( int i = minSlot; i <= maxSlot; i++ ) {
			ItemStack newItem = items.get( i );
			inventory.setItem( i, newItem );
		}
	}
}
