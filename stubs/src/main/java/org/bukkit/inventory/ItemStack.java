// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;

// Plainly serializable here, so that the object streams in org.bukkit.util.io can write it.
public class ItemStack implements Serializable {
	/**
	 * Unlike Bukkit's ItemStack, this one has no equals or hashCode, so two stacks are equal only
	 * if they are the same object.
	 */
	private final Material type;
	private int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
