/*
 * Drives PickLoot end to end through StandInTest: each test types console or player lines,
 * advances the scheduler and reads the plugin's YAML files, then checks printed text and file
 * contents. Several tests start from assignedChest, which leaves table t, item ID 1 and an
 * assigned chest at 1 64 1. Tests that depend on settings write the YAML first and call restart so
 * the plugin reads it while enabling.
 */
package me.Evmeza.pickloot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.Evmeza.pickloot.utils.InventoryFinder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * One test a job of PickLoot, as an admin or a player runs it.
 */
class JobsTest extends StandInTest {

	@Test
	void enableAnnouncesAnUpdateAndFindsWhatWasSaved() throws Exception {
		assignedChest(1);
		// Port 0 lets the system choose a free port. The handler answers 2.0 only for resource
		// 28786 and an empty body otherwise; then Updater's readLine gives null and it falls back
		// to the running version.
		HttpServer spigot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		spigot.createContext("/legacy/update.php", exchange -> {
			byte[] version = exchange.getRequestURI().getQuery().equals("resource=28786") ? "2.0".getBytes() : new byte[0];
			exchange.sendResponseHeaders(200, version.length);
			exchange.getResponseBody().write(version);
			exchange.close();
		});
		spigot.start();
		String updateURL = System.getProperty("pickloot.updateURL");
		// Updater reads this property on each check, so the restart below asks the local server.
		System.setProperty("pickloot.updateURL", "http://127.0.0.1:" + spigot.getAddress().getPort() + "/legacy/update.php");
		String enabled;
		try {
			enabled = restart();
		}
		finally {
			// Runs even if restart throws, putting the earlier address back and stopping the local
			// server.
			System.setProperty("pickloot.updateURL", updateURL);
			spigot.stop(0);
		}
		assertTrue(enabled.contains("[WARNING] [PickLoot] You are using an experimental version"));
		assertTrue(enabled.contains("[PickLoot] Update found. New version: 2.0"));
		assertTrue(enabled.contains("[PickLoot] PickLoot v1.0 has been enabled!"));
		assertTrue(new File(folder, "plugins/PickLoot/config.yml").exists());
		// The table, its item and the assignment came back: the chest placed anew is refilled
		type("setblock 1 64 1 CHEST");
		tick(2);
		assertTrue(type("inv 1 64 1").contains("DIAMOND"));
	}

	@Test
	void helpNeedsNoPermission() {
		// No op line is typed, so help is open to any sender.
		assertTrue(type("/pickloot").contains("~PickLoot Help~"));
		// The capitalised Help still works, so sub-commands match regardless of case.
		assertTrue(type("/pickloot Help").contains("/pickloot assign <lootTable>:"));
	}

	@Test
	void createTable() throws Exception {
		// The arguments are days, hours, minutes and seconds: 0*86400 + 1*3600 + 2*60 + 3 gives
		// the 3723 seconds in the reply.
		String said = type("op", "/pickloot createtable t 0 1 2 3");
		assertTrue(said.contains("LootTable \"t\" successfully created with reset time of 3723 seconds"));
		assertTrue(file("lootTables.yml").contains("resetTime: 0d 1h 2m 3s"));
	}

	@Test
	void deleteTable() throws Exception {
		type("op", "/pickloot createtable t 0 0 0 5", "/pickloot createtable u 0 0 0 5");
		assertTrue(type("/pickloot deletetable t").contains("Successfully deleted table t"));
		assertTrue(type("/pickloot deleteLootTable u").contains("Successfully deleted table u"));
		assertFalse(file("lootTables.yml").contains("t:"));
		assertFalse(file("lootTables.yml").contains("u:"));
		assertTrue(type("/pickloot settime t 0 0 0 5").contains("That lootTable doesn't exist"));
	}

	@Test
	void changeResetTime() throws Exception {
		type("op", "/pickloot createtable t 0 0 0 5");
		assertTrue(type("/pickloot settime t 1 0 0 0").contains("Successfully changed resetTime"));
		assertTrue(file("lootTables.yml").contains("resetTime: 1d 0h 0m 0s"));
	}

	@Test
	void getItemId() throws Exception {
		String said = type("op", "hold DIAMOND 5", "/pickloot getitemid");
		assertTrue(said.contains("(to Steve) Your item ID is 1 and has also been posted in the console log"));
		assertTrue(said.contains("[PickLoot] Item ID for player Steve is 1"));
		assertTrue(file("itemIDs.yml").contains("'1': "));
		// Asking again for the same held item makes a new entry with ID 2 rather than reusing 1.
		assertTrue(type("/pickloot getitemid").contains("Your item ID is 2"));
	}

	@Test
	void addItemReplacesTheSameItem() throws Exception {
		assignedChest(0);
		// assignedChest(0) added item 1 at chance 0; this adds it again with chance 1 and with min
		// and max both 2.
		assertTrue(type("/pickloot additem t 1 2 2 1").contains("Successfully added itemID 1 to lootTable t"));
		assertTrue(file("lootTables.yml").contains("chance: 1.0\n    min: 2\n    max: 2"));
		tick(2);
		// Exactly one line, one stack of two diamonds, shows that the new entry replaced the old
		// one instead of joining it.
		assertTrue(type("inv 1 64 1").matches("slot \\d+: DIAMOND x2\n"));
	}

	@Test
	void deleteItem() throws Exception {
		assignedChest(1);
		assertTrue(type("/pickloot delitem t 1").contains("Successfully deleted itemID 1 from lootTable t"));
		assertFalse(file("lootTables.yml").contains("'1':"));
		tick(2);
		assertEquals("", type("inv 1 64 1"));
	}

	@Test
	void assignChestStartsItsRefills() throws Exception {
		assertTrue(assignedChest(1).contains("(to Steve) [PickLoot] Assigned chest to LootTable \"t\""));
		// Assignments are keyed by world name and block coordinates joined with ^.
		assertTrue(file("assignments.yml").contains("world^1^64^1: t"));
		tick(2);
		assertTrue(type("inv 1 64 1").contains("DIAMOND"));
	}

	@Test
	void unassignChestStopsItsRefills() throws Exception {
		assignedChest(1);
		assertTrue(type("/pickloot unassign").contains("Successfully un-assigned"));
		assertFalse(file("assignments.yml").contains("world^1^64^1"));
		// 300 ticks span three 100-tick reset periods, and none of them refills the unassigned
		// chest.
		tick(300);
		assertEquals("", type("inv 1 64 1"));
	}

	@Test
	void refillRollsItemsEmptiesSlotsAndClosesTheChest() throws Exception {
		// As the assertions below require, wipeLockSlot true empties slot 0, wipeTrapSlot false
		// keeps slot 1, other slots are cleared, and diamonds go to slot 2 or later.
		write("config.yml", "wipeLockSlot: true\nwipeTrapSlot: false\nautoCloseChestOnReset: true\nexitCommand: say closed\n");
		restart();
		assignedChest(1);
		// The gold ingot becomes item ID 2 and is added at chance 0, so it must never appear.
		type("hold GOLD_INGOT", "/pickloot getitemid", "/pickloot additem t 0 1 1 2");
		Inventory chest = InventoryFinder.getInventory(new Location(Bukkit.getWorld("world"), 1, 64, 1));
		chest.setItem(0, new ItemStack(Material.STONE, 1));
		chest.setItem(1, new ItemStack(Material.STONE, 1));
		chest.setItem(5, new ItemStack(Material.APPLE, 1));
		type("open");
		// With autoCloseChestOnReset true, the refill closes the open chest and runs exitCommand,
		// which prints closed.
		assertTrue(tick(2).contains("[Server] closed"));
		String slots = type("inv 1 64 1");
		Matcher diamond = Pattern.compile("slot (\\d+): DIAMOND x([123])\n").matcher(slots);
		assertTrue(diamond.find());
		assertTrue(Integer.parseInt(diamond.group(1)) >= 2);
		// Once the diamond line is removed, only slot 1's stone may remain: slot 0's stone, the
		// apple and the gold are gone.
		assertEquals("slot 1: STONE x1\n", slots.replace(diamond.group(), ""));
	}

	@Test
	void closingAnAssignedChestRunsBothExitCommands() throws Exception {
		write("config.yml", "exitCommand: 'say bye %PLAYER% %LOCX% %LOCY% %LOCZ%'\n");
		write("lootTables.yml", "t:\n  resetTime: 0d 0h 1m 0s\n  exitCommand: /say table %PLAYER%\n");
		write("assignments.yml", "world^1^64^1: t\n");
		restart();
		String said = type("setblock 1 64 1 CHEST", "look 1 64 1", "open", "close");
		// The global command runs first, with %PLAYER% and the coordinates filled in as doubles.
		// The table's command runs second, with its leading slash dropped.
		assertEquals("[Server] bye Steve 1.0 64.0 1.0\n[Server] table Steve\n", said);
	}

	@Test
	void subCommandsCheckPermissionAndSender() {
		for (String sub : List.of("assign t", "unassign", "createtable t 0 0 0 5", "deletetable t", "settime t 0 0 0 5",
				"getitemid", "additem t 1 1 1 1", "delitem t 1"))
			assertTrue(type("/pickloot " + sub).contains("You don't have the permission to do that"), sub);
		// Console lines carry no slash. The console gets past the permission check, so these three
		// fail on the sender type instead.
		type("console pickloot createtable t 0 0 0 5");
		for (String sub : List.of("assign t", "unassign", "getitemid"))
			assertTrue(type("console pickloot " + sub).contains("You need to be a player to do that"), sub);
	}

	@Test
	void showlocTogglesTheDebugFlag() {
		boolean before = PickLootMain.getShowLocation();
		assertTrue(type("/pickloot showloc").contains("Showing location: " + !before));
		assertTrue(type("/pickloot showloc").contains("Showing location: " + before));
	}

	@Test
	void unknownSubCommand() {
		assertTrue(type("/pickloot fly").contains("[PickLoot] Unknown sub-command"));
	}
}
