// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public interface LivingEntity extends CommandSender {
	Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
