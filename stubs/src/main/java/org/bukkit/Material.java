// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit;

public enum Material {
	AIR, APPLE, BREAD, CHEST, DIAMOND, GOLD_INGOT, IRON_INGOT, STONE
}
