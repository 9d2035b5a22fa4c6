/*
 * Holds one loot entry: a serialized item looked up by ID when constructed, a drop chance, and a
 * min/max amount. getItemStack decodes the stored Base64 string into a new ItemStack on each call.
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
	
	/**
	 * An unassigned ID leaves serializedItem null, and a non-numeric ID throws
	 * NumberFormatException here.
	 */
	public LootTableItem(String itemID, double chance, int min, int max) {
		serializedItem = PickLootMain.itemIds.getItemString(itemID);
		this.chance = chance;
		this.min = min;
		this.max = max;
	}
	
	public ItemStack getItemStack() throws NullPointerException, IOException {
		// A missing item string is reported as NullPointerException instead of being decoded.
		if (serializedItem == null || serializedItem == "") {
			throw new NullPointerException();
		} else {
			ItemStack i = InventoryStringDeSerializer.itemStackFromBase64(serializedItem);
			return i;
		}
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

	public void setSerializedItem(String serializedItem) {
		this.serializedItem = serializedItem;
	}

	public void setChance(double chance) {
		this.chance = chance;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setMax(int max) {
		this.max = max;
	}
}
