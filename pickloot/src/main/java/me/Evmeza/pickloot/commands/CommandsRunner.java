/*
 * Holds the configured global exit command and runs it from the console for a player and chest,
 * after filling in the player's name and the chest's coordinates.
 */
package me.Evmeza.pickloot.commands;

import me.Evmeza.pickloot.PickLootMain;
import me.Evmeza.pickloot.chests.Chest;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandsRunner {
	private String exitCommand = "";

	public void init() {
		FileConfiguration cfg = PickLootMain.plugin.getConfig();
		// Until init runs the command stays empty, and a missing key gives null;
		// runGlobalExitCommand returns without dispatching in both cases.
		exitCommand = cfg.getString( "exitCommand" );
	}

	public void runGlobalExitCommand( Player player, Chest chest ) {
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
		// Coordinates are doubles, so "/say %PLAYER% %LOCX%" becomes "say <name> 10.0" for a chest
		// at x 10.
		cmd = cmd.replaceAll( "%LOCX%", chest.getLocation().getX() + "" );
		cmd = cmd.replaceAll( "%LOCY%", chest.getLocation().getY() + "" );
		cmd = cmd.replaceAll( "%LOCZ%", chest.getLocation().getZ() + "" );

		// Dispatch command
		Bukkit.dispatchCommand( Bukkit.getConsoleSender(), cmd );

	}
}
