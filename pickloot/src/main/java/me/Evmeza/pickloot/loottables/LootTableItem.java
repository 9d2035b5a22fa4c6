/*
 * Holds one loot table entry: the serialized item string looked up from an item ID, the chance
 * used when rolling it, and the min and max stack amounts. getItemStack rebuilds the ItemStack
 * from that Base64 string on each call.
 */
package me.Evmeza.pickloot.loottables;

import java.io.IOException;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.utils.InventoryStringDeSerializer;

import org.bukkit.inventory.ItemStack;

public class LootTableItem {
	private String serializedItem = "";
	private double chance = 1;
	private int min = 1;
	private int max = 1;

	public LootTableItem( String itemID, double chance, int min, int max ) {
		// An ID with no stored string leaves this null, and getItemStack then throws
		// NullPointerException.
		this.serializedItem = PickLootMain.itemIds.getItemString( itemID );
		this.chance = chance;
		this.min = min;
		this.max = max;
	}

	public ItemStack getItemStack() throws NullPointerException, IOException {
		if ( serializedItem != null && serializedItem != "" ) {
			return InventoryStringDeSerializer.itemStackFromBase64( serializedItem );
		} else
			throw new NullPointerException();
	}

	public String getSerializedItem() {
		return serializedItem;
	}

	public double getChance() {
		return chance;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public void setSerializedItem( String serializedItem ) {
		this.serializedItem = serializedItem;
	}

	public void setChance( double chance ) {
		this.chance = chance;
	}

	public void setMin( int min ) {
		this.min = min;
	}

	public void setMax( int max ) {
		this.max = max;
	}
}
