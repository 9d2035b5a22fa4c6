// Stand-in for the Bukkit API (see the README): only what PickLoot and the stand-in server call.
package org.bukkit.craftbukkit.libs.joptsimple.internal;

// The server's relocated copy of jopt-simple's Strings.
public final class Strings {
	public static String repeat(char ch, int count) {
		return joptsimple.internal.Strings.repeat(ch, count);
	}
}
