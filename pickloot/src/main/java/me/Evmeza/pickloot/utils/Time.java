package me.Evmeza.pickloot.utils;

/**
 * A reset period. lootTables.yml stores it as createString() writes it, e.g. "0d 1h 2m 3s".
 */
public class Time {

	private int days;
	private int hours;
	private int minutes;
	private int seconds;

	public Time(int days, int hours, int minutes, int seconds) {
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public Time(String time) {
		// Needs at least four space-separated parts, else it throws; units go by position, so the
		// order must be d h m s.
		String[] parts = StringUtils.stringToArray(time, " ");
		days = number(parts[0]);
		hours = number(parts[1]);
		minutes = number(parts[2]);
		seconds = number(parts[3]);
	}

	// Each part is a number followed by its one-letter unit, e.g. "2h"
	private static int number(String part) {
		// The unit letter is dropped unchecked, and a part with no digits throws.
		return Integer.parseInt(part.substring(0, part.length() - 1));
	}

	public long getSeconds() {
		// 24L makes the sum long, so large day counts do not overflow int; e.g. 1d 2h 3m 4s is
		// 93784 seconds.
		return ((days * 24L + hours) * 60 + minutes) * 60 + seconds;
	}

	// The server runs 20 ticks a second
	public long getTicks() {
		return getSeconds() * 20;
	}

	public String createString() {
		return days + "d " + hours + "h " + minutes + "m " + seconds + "s";
	}
}
