/*
 * Calls PickLoot's helpers directly (Time, ChestFiller.spreadItems, LootTable, LocationConverter,
 * PermissionsManager) and feeds the command executor malformed input, checking results and
 * replies. Most tests call classes directly rather than typing commands. The rest type lines as
 * the job tests do and match the printed text.
 */
package me.Evmeza.pickloot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.Evmeza.pickloot.chests.ChestFiller;
import me.Evmeza.pickloot.loottables.LootTable;
import me.Evmeza.pickloot.loottables.LootTableItem;
import me.Evmeza.pickloot.permissions.PLPerms;
import me.Evmeza.pickloot.permissions.PermissionsManager;
import me.Evmeza.pickloot.utils.InventoryStringDeSerializer;
import me.Evmeza.pickloot.utils.LocationConverter;
import me.Evmeza.pickloot.utils.Time;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permissible;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on, and their error paths.
 */
class RulesTest extends StandInTest {

	@Test
	void timeTotalTicksAndStoredForm() {
		Time time = new Time(1, 2, 3, 4);
		// ((1*24 + 2)*60 + 3)*60 + 4 = 93784 seconds.
		assertEquals(93784, time.getSeconds());
		assertEquals(93784 * 20, time.getTicks());
		// Parsing createString's "1d 2h 3m 4s" back gives the same total.
		assertEquals(93784, new Time(time.createString()).getSeconds());
	}

	@Test
	void spreadItemsGivesEachItemItsOwnSlotFromMinSlot() {
		ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		for (Material material : List.of(Material.APPLE, Material.BREAD, Material.STONE))
			items.add(new ItemStack(material, 1));
		// Slots 2 to 4 of five (end exclusive) take the three items, while slots 0 and 1 stay
		// null.
		ArrayList<ItemStack> spread = ChestFiller.spreadItems(items, 2, 5);
		assertEquals(List.of(), spread.subList(0, 2).stream().filter(i -> i != null).toList());
		assertTrue(spread.subList(2, 5).containsAll(items));
		// One item more than the free slots: the surplus is dropped
		items.add(new ItemStack(Material.DIAMOND, 1));
		assertEquals(3, ChestFiller.spreadItems(items, 2, 5).stream().filter(i -> i != null).count());
		// A start slot past the end slot gives null rather than a list.
		assertNull(ChestFiller.spreadItems(items, 6, 5));
	}

	@Test
	void lootTableRollsChanceAndAmount() throws Exception {
		// addItemString returns the new ID as a number; adding "" makes it the String that
		// LootTableItem takes.
		String id = PickLootMain.itemIds.addItemString(InventoryStringDeSerializer.itemStackToBase64(new ItemStack(Material.APPLE, 1))) + "";
		LootTable never = new LootTable("never", new Time(0, 0, 0, 5));
		// The LootTableItem arguments here are item ID, chance, min and max.
		never.addLootTableItem(new LootTableItem(id, 0, 1, 1));
		LootTable always = new LootTable("always", new Time(0, 0, 0, 5));
		always.addLootTableItem(new LootTableItem(id, 1, 2, 4));
		Set<Integer> amounts = new HashSet<Integer>();
		// Over 200 rolls, chance 0 must always give an empty list and chance 1 an apple. Each of
		// the amounts 2, 3 and 4 is missed with odds of only (2/3)^200.
		for (int i = 0; i < 200; i++) {
			assertEquals(List.of(), never.getItems());
			ItemStack item = always.getItems().get(0);
			assertEquals(Material.APPLE, item.getType());
			amounts.add(item.getAmount());
		}
		assertEquals(Set.of(2, 3, 4), amounts);
	}

	@Test
	void locationConverterRoundTripAndWrongParts() {
		Location location = new Location(Bukkit.getWorld("world"), 10, -5, 3);
		// Coordinates are written as whole block numbers joined with ^.
		assertEquals("world^10^-5^3", LocationConverter.locationToString(location));
		assertEquals(location, LocationConverter.stringToLocation("world^10^-5^3"));
		// Three parts instead of four give null.
		assertNull(LocationConverter.stringToLocation("world^10^-5"));
	}

	@Test
	void adminPermissionForOperatorsOnly() {
		assertTrue(PermissionsManager.hasPermission(sender(true), PLPerms.ADMIN));
		assertFalse(PermissionsManager.hasPermission(sender(false), PLPerms.ADMIN));
	}

	/**
	 * hasPermission always answers false, so the ADMIN result rests on isOp alone.
	 */
	private static Permissible sender(boolean op) {
		return new Permissible() {
			public boolean isOp() {
				return op;
			}

			public boolean hasPermission(String name) {
				return false;
			}
		};
	}

	@Test
	void executorAnswersWrongInput() {
		type("op");
		assertTrue(type("/pickloot createtable t 0 0").contains("Not enough arguments. See /pickloot help"));
		assertTrue(type("/pickloot createtable t 0 x 0 5").contains("Those are not numbers"));
		assertTrue(type("/pickloot settime t 0 x 0 5").contains("Those are not valid numbers"));
		assertTrue(type("/pickloot additem t 1 1 1").contains("you need to specify itemID"));
		assertTrue(type("/pickloot additem t 1 1 1 1").contains("That lootTable doesn't exist"));
		assertTrue(type("/pickloot assign t").contains("LootTable \"t\" not found"));
		type("/pickloot createtable t 0 0 0 5");
		// Nothing was placed at 1 64 1 in this test, so the target block is not a chest.
		assertTrue(type("look 1 64 1", "/pickloot assign t").contains("You aren't looking at a chest"));
		// AIR counts as an empty hand.
		assertTrue(type("hold AIR", "/pickloot getitemid").contains("You need to hold an item in your main hand"));
		assertTrue(type("/pickloot unassign").contains("That wasn't assigned to a lootTable"));
	}

	@Test
	void failedUpdateCheckAnnouncesNothing() throws Exception {
		// Unless pickloot.updateURL is set, the check goes to the default address, and this test
		// expects that check to fail.
		String enabled = restart();
		assertTrue(enabled.contains("Could not check for updates"));
		assertFalse(enabled.contains("Update found"));
		assertTrue(enabled.contains("PickLoot v1.0 has been enabled!"));
	}

	@Test
	void emptyExitCommandsRunNothing() {
		type("op", "/pickloot createtable t 0 0 0 5", "setblock 1 64 1 CHEST", "look 1 64 1", "/pickloot assign t");
		// With no exit commands given, opening and closing the assigned chest dispatch nothing, so
		// nothing is printed.
		assertEquals("", type("open", "close"));
	}
}
