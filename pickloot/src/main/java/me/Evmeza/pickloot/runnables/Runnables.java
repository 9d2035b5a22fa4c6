/*
 * Runs one repeating refill timer for each assigned chest location that has a table, with the
 * table's reset time as the period. init builds these timers from the assignments and reads the
 * autoCloseChestOnReset setting. Each timer fires asynchronously and hands the refill to the main
 * thread. The refill looks the chest up again, so a location whose assignment or table is gone is
 * not refilled.
 */
package me.Evmeza.pickloot.runnables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.chests.Chest;
import me.Evmeza.pickloot.chests.ChestFiller;
import me.Evmeza.pickloot.utils.Time;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class Runnables {

	/**
	 * Task handles keyed by chest location; getRunnable returns the timer stored for a location.
	 */
	private HashMap<Location, BukkitTask> runnables = new HashMap<Location, BukkitTask>();
	private boolean autoCloseChestOnReset = false;
	
	public void init() {
			
		HashMap<Location, Chest> assignments = PickLootMain.chestAssignments.getAssignments();
		
		for (Map.Entry<Location, Chest> entry : assignments.entrySet()) {
			
			Location location = entry.getKey();
			Chest chest = entry.getValue();
			
			if (chest.getTable() != null) {
				
				addRunnable(location, chest.getTable().getResetTime());
				
			}
		}
		
		// The flag is read each time a refill runs, so this setting also applies to the timers
		// created above; without the key it stays false.
		if (PickLootMain.plugin.getConfig().contains("autoCloseChestOnReset")) {
			
			this.autoCloseChestOnReset = PickLootMain.plugin.getConfig().getBoolean("autoCloseChestOnReset");
			
		}
		
	}
	
	private BukkitTask createRunnable(final Location location, Time time) {
		
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
								
				Chest c = PickLootMain.chestAssignments.getChest(location);
				
				if (c != null && c.getTable() != null) {
					ArrayList<ItemStack> items = c.getTable().getItems();
					ChestFiller.fillChest(location, items, 2, false);
				}
				
				if (autoCloseChestOnReset) {
									
					BlockState state = location.getBlock().getState();
					
					if (state instanceof org.bukkit.block.Chest) {
						
						org.bukkit.block.Chest chest = (org.bukkit.block.Chest) state;
						
						Inventory inv = chest.getBlockInventory();
						
						// Viewers are copied first because closing an inventory removes that
						// viewer from the list being walked.
						ArrayList<HumanEntity> found = new ArrayList<HumanEntity>();
						
						for (HumanEntity e : inv.getViewers()) {
							found.add(e);
						}
						
						for (HumanEntity e : found) {
							e.closeInventory();
						}
												
						return;
					}
					
				}
				
			}
		};
		
		// the timer runs asynchronously and hands the refill over to the main thread
		Runnable rNotAsync = new Runnable() {
			
			@Override
			public void run() {
				Bukkit.getScheduler().scheduleSyncDelayedTask(PickLootMain.plugin, r);
			}
		};
		
		// A delay of 0 starts the first cycle at once, and the period is the reset time converted
		// to ticks.
		return Bukkit.getScheduler().runTaskTimerAsynchronously(PickLootMain.plugin, rNotAsync, 0, time.getTicks());
		
	}
	
	public void addRunnable(Location location, Time time) {
		BukkitTask task = createRunnable(location, time);
		runnables.put(location, task);
	}
	
	public BukkitTask getRunnable(Location location) {
		return runnables.get(location);
	}
	
}
