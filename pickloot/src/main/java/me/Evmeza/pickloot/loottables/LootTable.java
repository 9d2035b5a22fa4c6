/*
 * Describes a named loot table: a list of weighted item entries, a reset time and an optional exit
 * command. getItems rolls each entry to build fresh stacks for a fill, deleteLootTableItem drops
 * an entry by item ID, and runExitCommand dispatches the table's own command from the console when
 * a player closes an assigned chest.
 */
package me.Evmeza.pickloot.loottables;

import java.util.ArrayList;
import java.util.Objects;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.chests.Chest;
import me.Evmeza.pickloot.utils.RandomGenerator;
import me.Evmeza.pickloot.utils.Time;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LootTable {
	private String tableName;
	private ArrayList<LootTableItem> tableItems = new ArrayList<LootTableItem>();
	private Time resetTime = null;
	private String exitCommand = "";

	public LootTable( String tableName, Time resetTime ) {
		this.tableName = tableName;
		this.resetTime = resetTime;
		this.exitCommand = "";
	}

	public LootTable( String tableName, Time resetTime, String exitCommand ) {
		this.tableName = tableName;
		this.resetTime = resetTime;
		this.exitCommand = exitCommand;
	}

	public void addLootTableItem( LootTableItem tableItem ) {
		tableItems.add( tableItem );
	}

	public void deleteLootTableItem( String itemID ) {
		// The ID is turned into its stored item string and entries are matched by that string;
		// Objects.equals lets a null string from an unknown ID match an entry whose string is also
		// null. Only the first match is removed.
		String serialized = PickLootMain.itemIds.getItemString( itemID );
		LootTableItem ltitem = null;
		for ( LootTableItem item : tableItems )
			if ( Objects.equals( item.getSerializedItem(), serialized ) ) {
				ltitem = item;
				break;
			}
		if ( ltitem != null ) tableItems.remove( ltitem );
	}

	public void runExitCommand( Player player, Chest chest ) {
		// Get exitCommand command string
		String cmd = exitCommand;

		// Check if command is empty
		if ( cmd == null || cmd.trim().equals( "" ) || player == null || chest == null )
			return;

		// Prepare cmd
		if ( cmd.startsWith( "/" ) )
			cmd = cmd.substring( 1 );

		// Replace variables
		cmd = cmd.replaceAll( "%PLAYER%", player.getName() );
		// Same placeholder handling as the global exit command: %PLAYER% and the chest's x, y and
		// z as doubles, with any leading slash stripped.
		cmd = cmd.replaceAll( "%LOCX%", chest.getLocation().getX() + "" );
		cmd = cmd.replaceAll( "%LOCY%", chest.getLocation().getY() + "" );
		cmd = cmd.replaceAll( "%LOCZ%", chest.getLocation().getZ() + "" );

		// Dispatch command
		Bukkit.dispatchCommand( Bukkit.getConsoleSender(), cmd );

	}

	public String getTableName() {
		return tableName;
	}

	public Time getResetTime() {
		return resetTime;
	}

	public String getExitCommand() {
		return exitCommand;
	}

	public void setResetTime( Time resetTime ) {
		this.resetTime = resetTime;
	}

	public ArrayList<ItemStack> getItems() {
		ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		for ( LootTableItem tableItem : tableItems ) {
			// Each entry gets its own roll, so a table with three entries can yield anywhere from
			// zero to three stacks.
			if ( RandomGenerator.getChance( tableItem.getChance() ) ) {
				ItemStack newItem = null;
				try {
					newItem = tableItem.getItemStack();
				} catch ( Exception e ) {
					e.printStackTrace();
					// An entry whose item cannot be rebuilt is skipped after printing the trace,
					// so one bad entry does not stop the rest.
					continue;
				}
				// Set amount
				int min = tableItem.getMin();
				int max = tableItem.getMax();
				// The amount comes from RandomGenerator given the entry's min and max and is set
				// on a newly deserialized stack, so the entry itself is left unchanged.
				int amount = RandomGenerator.getRandom( min, max );
				newItem.setAmount( amount );
				// Add new item to return list
				items.add( newItem );
			}
		}
		return items;
	}

	public void setExitCommand( String exitCommand ) {
		this.exitCommand = exitCommand;
	}
}
