// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.HumanEntity;

public interface Inventory {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	List<HumanEntity> getViewers();

	Location getLocation();
}
