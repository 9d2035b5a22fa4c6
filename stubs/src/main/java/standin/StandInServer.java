// Stand-in for a Bukkit server (see the README): it loads one plug-in and does a server's part for
// PickLoot and no more: one world held in memory, one player, the console, a scheduler at 20 ticks a
// second, and lines typed on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private final File folder;
	private final PrintStream out;
	private final StandInWorld world = new StandInWorld();
	private final StandInPlayer player = new StandInPlayer();
	private final Console console = new Console();
	private final List<Task> tasks = new ArrayList<Task>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
	private JavaPlugin plugin;
	private long currentTick;
	private int lastTaskId;

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	// java -jar server.jar <plug-in jar>: the server folder is the working directory
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		Thread ticker = new Thread(() -> {
			try {
				for (;;) {
					Thread.sleep(50);
					server.tick(1);
				}
			} catch (InterruptedException e) {
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.type(line);
			} catch (Exception e) {
				System.out.println("Could not do that: " + e);
			}
		}
		server.stop();
	}

	// Loads and enables the plug-in that the loader's plugin.yml names: from a jar, or from the class path
	public synchronized void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()), loader);
		plugin.onEnable();
	}

	public synchronized void stop() {
		plugin.onDisable();
		tasks.clear();
		handlers.clear();
	}

	// One line as typed at the server: see the README
	public synchronized void type(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "console":
			dispatchCommand(console, line.trim().substring("console".length()));
			break;
		case "op":
		case "deop":
			player.op = words[0].equals("op");
			break;
		case "setblock":
			((StandInBlock) world.getBlockAt(at(words))).setType(Material.valueOf(words[4]));
			break;
		case "look":
			player.target = at(words);
			break;
		case "hold":
			player.inventory.setItem(0, new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
			break;
		case "open":
			player.open(((StandInBlock) world.getBlockAt(player.target)).inventory);
			break;
		case "close":
			player.closeInventory();
			break;
		case "inv":
			Inventory inventory = ((StandInBlock) world.getBlockAt(at(words))).inventory;
			for (int i = 0; inventory != null && i < inventory.getSize(); i++)
				if (inventory.getItem(i) != null)
					out.println("slot " + i + ": " + inventory.getItem(i).getType() + " x" + inventory.getItem(i).getAmount());
			break;
		default:
			if (words[0].startsWith("/"))
				dispatchCommand(player, line.trim().substring(1));
			else
				out.println("Unknown line: " + line);
		}
	}

	private Location at(String[] words) {
		return new Location(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	// Runs what is due in the next ticks, on the caller's thread
	public synchronized void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.next > currentTick) continue;
				if (task.period > 0) task.next += task.period;
				else tasks.remove(task);
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					out.println("A task generated an exception: " + e);
				}
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public synchronized boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = plugin == null ? null : plugin.getCommand(words[0]);
		// A command with no executor set falls through to Unknown command, whereas Bukkit makes
		// the plug-in its default executor; no plugin.yml permission is checked and no usage
		// message follows a false result, unlike Bukkit.
		if (command != null && command.getExecutor() != null)
			return command.getExecutor().onCommand(sender, command, words[0], args);
		if (words[0].equalsIgnoreCase("say")) {
			out.println("[Server] " + String.join(" ", args));
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	public synchronized void registerEvents(Listener listener, Plugin plugin) {
		// Only public @EventHandler methods are found here, while Bukkit also finds non-public
		// ones the listener's class declares; priority and ignoreCancelled are not read, so
		// handlers run in registration order.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
	}

	private void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers)
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
				}
			}
	}

	// Asynchronous tasks run on the scheduler's thread as well
	public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable runnable, long delay, long period) {
		// A period of zero or below repeats every tick here, while a Bukkit server runs a task
		// with a negative period once.
		Task task = new Task(runnable, currentTick + delay, Math.max(period, 1));
		tasks.add(task);
		return task;
	}

	public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable) {
		tasks.add(new Task(runnable, currentTick, 0));
		// The id only counts calls and is not tied to the task.
		return ++lastTaskId;
	}

	private static class Task implements BukkitTask {
		private final Runnable runnable;
		private long next;
		private final long period;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private void print(String who, String message) {
		// Colour and format codes, a section sign with the next character, are stripped rather
		// than shown.
		out.println(who + message.replaceAll("\u00A7.", ""));
	}

	private class Console implements ConsoleCommandSender {
		public void sendMessage(String message) {
			print("", message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String name) {
			return true;
		}
	}

	// No permissions plug-in: the player has a permission only as an operator
	private class StandInPlayer implements Player {
		private boolean op;
		private Location target = new Location(world, 0, 0, 0);
		private final StandInInventory inventory = new StandInInventory(36, null);
		private StandInInventory opened;

		public void sendMessage(String message) {
			print("(to Steve) ", message);
		}

		public String getName() {
			return "Steve";
		}

		public boolean isOp() {
			return op;
		}

		public boolean hasPermission(String name) {
			// Permission defaults from plugin.yml are not applied, so a permission that Bukkit
			// would grant to everyone by default is denied here to a non-operator.
			return op;
		}

		/**
		 * Both arguments are ignored: the looked-at block is returned at any distance, whatever
		 * lies between.
		 */
		public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
			return world.getBlockAt(target);
		}

		public PlayerInventory getInventory() {
			return inventory;
		}

		void open(StandInInventory inventory) {
			if (inventory == null) {
				out.println("There is nothing to open there");
				return;
			}
			closeInventory();
			opened = inventory;
			// No InventoryOpenEvent is called, though Bukkit calls one before a player opens an
			// inventory.
			inventory.viewers.add(this);
		}

		public void closeInventory() {
			if (opened == null) return;
			StandInInventory closed = opened;
			opened = null;
			closed.viewers.remove(this);
			callEvent(new InventoryCloseEvent(this, closed));
		}
	}

	private class StandInWorld implements World {
		private final Map<List<Integer>, StandInBlock> blocks = new HashMap<List<Integer>, StandInBlock>();

		public String getName() {
			return "world";
		}

		public Block getBlockAt(Location l) {
			return blocks.computeIfAbsent(List.of(l.getBlockX(), l.getBlockY(), l.getBlockZ()), k -> new StandInBlock(k.get(0), k.get(1), k.get(2)));
		}
	}

	private class StandInBlock implements Block {
		private final int x, y, z;
		private Material type = Material.AIR;
		private StandInInventory inventory;

		StandInBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		void setType(Material type) {
			this.type = type;
			inventory = type == Material.CHEST ? new StandInInventory(27, getLocation()) : null;
		}

		public Material getType() {
			return type;
		}

		public Location getLocation() {
			return new Location(world, x, y, z);
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		public BlockState getState() {
			if (inventory == null) return new BlockState() {
			};
			return new org.bukkit.block.Chest() {
				public Inventory getInventory() {
					return inventory;
				}

				public Inventory getBlockInventory() {
					return inventory;
				}
			};
		}
	}

	// A chest's inventory, or the player's, whose slot 0 is his main hand
	private static class StandInInventory implements PlayerInventory {
		private final ItemStack[] items;
		private final Location location;
		private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

		StandInInventory(int size, Location location) {
			items = new ItemStack[size];
			this.location = location;
		}

		public int getSize() {
			return items.length;
		}

		public ItemStack getItem(int index) {
			return items[index];
		}

		public void setItem(int index, ItemStack item) {
			items[index] = item == null || item.getType() == Material.AIR ? null : item;
		}

		public List<HumanEntity> getViewers() {
			return viewers;
		}

		public Location getLocation() {
			return location;
		}

		public ItemStack getItemInMainHand() {
			return items[0] == null ? new ItemStack(Material.AIR, 0) : items[0];
		}
	}
}
