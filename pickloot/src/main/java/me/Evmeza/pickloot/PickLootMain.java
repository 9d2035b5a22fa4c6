/*
 * Plugin entry point. onEnable stores the instance in the static plugin field, then creates and
 * initializes the shared registries in a fixed order: item IDs, loot tables, chest assignments,
 * runnables and the command runner. After that it registers the command executor and the close
 * listener. Other classes reach these registries through the static fields, which stay null until
 * onEnable has run. The class also holds the static showloc flag that the command toggles.
 */
package me.Evmeza.pickloot;

import me.Evmeza.pickloot.chests.ChestAssignments;
import me.Evmeza.pickloot.commands.CommandsRunner;
import me.Evmeza.pickloot.items.ItemIDs;
import me.Evmeza.pickloot.listeners.CloseLootListener;
import me.Evmeza.pickloot.loottables.LootTables;
import me.Evmeza.pickloot.runnables.Runnables;
import me.Evmeza.pickloot.utils.MyLogger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PickLootMain extends JavaPlugin {

	/**
	 * Assigned at the very start of onEnable, before any registry is created.
	 */
	public static PickLootMain plugin;		
	private String pluginName = "PickLoot";	
	
	public static LootTables lootTables = null;
	public static ChestAssignments chestAssignments = null;
	public static Runnables runnables = null;
	public static ItemIDs itemIds = null;
	public static CommandsRunner commandsRunner = null;
	public static CloseLootListener closeLootListener = null;
	
	//Updater variables
	private int resourceID = 28786;
	
	//Debug:
	private static boolean showloc = false;
	
	public void onEnable() {
		//Store the plugin instance
		plugin = this;
		
		//get the description file
		PluginDescriptionFile pdfFile = this.getDescription();
		// Combines the name and version from plugin.yml for the startup message.
		pluginName = pdfFile.getName()+" v"+pdfFile.getVersion();
		
		MyLogger.warn("You are using an experimental version, which may contain bugs");
		//Check for Updates
		String newVersion = Updater.checkForUpdates(resourceID);
		
		//Announce the update
		if(!newVersion.equals(pdfFile.getVersion())) {
			// An update is announced whenever the fetched string differs from the installed
			// version, not only when it is higher.
			MyLogger.info("Update found. New version: "+newVersion, ChatColor.GREEN);
		}
		
		//setup configuration file
		this.getConfig().options().copyDefaults(true);
		// copyDefaults followed by saveDefaultConfig writes the bundled config.yml to the data
		// folder when none exists yet.
		this.saveDefaultConfig();
		
		//Load the item ID string data
		itemIds = new ItemIDs();
		itemIds.init();
		
		//Load the lootTables
		lootTables = new LootTables();
		lootTables.loadLootTables();
		
		//Load chest assignments:
		chestAssignments = new ChestAssignments();
		chestAssignments.load();
		
		//Start the runnables
		runnables = new Runnables();
		runnables.init();
		
		//Set up the commands runner
		commandsRunner = new CommandsRunner();
		commandsRunner.init();
	
		closeLootListener = new CloseLootListener();
			
		this.getCommand("pickloot").setExecutor(new PickLootCommandExecutor());
		
		registerEvents(plugin, closeLootListener);
		
		
		MyLogger.info(pluginName+" has been enabled!");
		
		
	}

	public void onDisable() {

	}

	
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Answers only for the pickloot command name; any other name returns false.
		if (command.getName().equalsIgnoreCase("pickloot")) {

			sender.sendMessage("You ran /pickloot!");
			return true;
		}
		return false;
	}
	
	/**
     * Register all events for the given plugin
     *
     */
    public void registerEvents(Plugin plugin, Listener... listeners) {
        // Registers each listener against the given plugin; onEnable passes just the close
        // listener.
        for (Listener listener : listeners)
            Bukkit.getPluginManager().registerEvents(listener, plugin);
    }
    
    
    /**
     * Flips one static flag shared by the whole server; the showloc sub-command calls this and
     * then reads the result with getShowLocation.
     */
    public static void toggleShowLocation() {
		showloc = !showloc;
	}
	
	public static boolean getShowLocation() {
		return showloc;
	}
}
