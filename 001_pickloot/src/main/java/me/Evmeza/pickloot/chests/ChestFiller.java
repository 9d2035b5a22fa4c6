package me.Evmeza.pickloot.chests;

import java.util.ArrayList;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.utils.InventoryFinder;
import me.Evmeza.pickloot.utils.MyLogger;
import me.Evmeza.pickloot.utils.RandomGenerator;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Places loot into chest slots. Slots 0 and 1 hold the lock and trap items, so filling starts at a
 * caller-given minimum slot.
 */
public class ChestFiller {
	public static ArrayList<ItemStack> spreadItems(ArrayList<ItemStack> items, int minSlot, int maxSlot) {
		if (minSlot > maxSlot) {
			MyLogger.info("Spreading error!");
			return null;
		}
		
		//setting up the result list
		ArrayList<ItemStack> spreadedItems = new ArrayList<ItemStack>();
		// The result is indexed by slot number, so every position below maxSlot starts as null;
		// unfilled slots come out empty.
		for (int i = 0; i < maxSlot; i++) {
			spreadedItems.add(i, null);
		}
		
		//setting up the list of unused slot ids
		ArrayList<Integer> slots = new ArrayList<Integer>();
		// Only slots from minSlot up to maxSlot-1 are candidates, e.g. min=2, max=27 gives 25
		// slots.
		for (int i = minSlot; i < maxSlot; i++) {
			slots.add(i);
		}
		
		//putting the itemstacks into randomly-picked slots
		for (ItemStack item : items) {
			// Items beyond the number of free slots are dropped; the list returned so far is still
			// used.
			if (slots.size() <= 0) {
				MyLogger.info(String.format("Not enough slots error! min=%d max=%d", minSlot, maxSlot));
				break;
			}
			
			int index = RandomGenerator.getRandom(0, slots.size()-1);
			int slot = slots.get(index);
			
			// Removing the picked slot keeps two items from landing in the same slot.
			slots.remove(index);
			spreadedItems.set(slot, item);
		}
		
		return spreadedItems;
	}
	
	public static void fillChest(Location location, ArrayList<ItemStack> sourceItems, int minSlot, boolean alreadySpreaded) {		
		Inventory inventory = InventoryFinder.getInventory(location);
		if (inventory == null) return;
		
		//wiping the lock and trap slot if the respective config option is set
		if (PickLootMain.plugin.getConfig().getBoolean("wipeLockSlot")) {
			inventory.setItem(0, null);
		}
		if (PickLootMain.plugin.getConfig().getBoolean("wipeTrapSlot")) {
			inventory.setItem(1, null);
		}
		
		//removing all the items from slot 2 to the end of the inventory
		for (int i = 2; i < inventory.getSize(); i++) {
			inventory.setItem(i, null);
		}
		
		ArrayList<ItemStack> items = null;
		if (!alreadySpreaded) {
			items = spreadItems(sourceItems, minSlot, inventory.getSize());
		} else {
			// A pre-spread list must already be indexed by slot and reach the last slot, or the
			// get below fails.
			items = (ArrayList<ItemStack>) sourceItems.clone();
		}
		
		//refilling the chest from minSlot to the last slot
		int maxSlot = inventory.getSize()-1;
		for (int i = minSlot; i <= maxSlot; i++) {
			ItemStack newItem = items.get(i);
			inventory.setItem(i, newItem);
		}
	}
}
