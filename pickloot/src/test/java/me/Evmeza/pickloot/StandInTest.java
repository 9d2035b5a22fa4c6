package me.Evmeza.pickloot;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs PickLoot on the stand-in server in a temporary folder: lines are typed as at the server, and
 * what it prints is read back.
 */
abstract class StandInTest {

	@TempDir
	File folder;
	StandInServer server;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	@BeforeEach
	void start() throws Exception {
		// Autoflush makes each print reach output right away.
		server = new StandInServer(folder, new PrintStream(output, true, UTF_8));
		server.load(getClass().getClassLoader());
	}

	// What the server prints while enabling PickLoot again
	String restart() throws Exception {
		// The old server stops before a new one loads in the same folder, so the saved files carry
		// over.
		server.stop();
		output.reset();
		start();
		return output.toString(UTF_8);
	}

	String type(String... lines) {
		// Each helper clears output first, so it returns only what its own step printed.
		output.reset();
		for (String line : lines)
			server.type(line);
		return output.toString(UTF_8);
	}

	String tick(int ticks) {
		output.reset();
		server.tick(ticks);
		return output.toString(UTF_8);
	}

	String file(String name) throws IOException {
		return Files.readString(new File(folder, "plugins/PickLoot/" + name).toPath());
	}

	void write(String name, String text) throws IOException {
		Files.writeString(new File(folder, "plugins/PickLoot/" + name).toPath(), text);
	}

	// Table t refills every 5 seconds (100 ticks) with 1 to 3 diamonds, item ID 1, at the given chance; the
	// chest at 1 64 1 is assigned to it
	String assignedChest(double chance) {
		return type("op", "hold DIAMOND", "/pickloot getitemid", "/pickloot createtable t 0 0 0 5",
				"/pickloot additem t " + chance + " 1 3 1", "setblock 1 64 1 CHEST", "look 1 64 1", "/pickloot assign t");
	}
}
