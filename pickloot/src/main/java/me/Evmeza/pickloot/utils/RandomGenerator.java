package me.Evmeza.pickloot.utils;

import java.util.Random;

public class RandomGenerator {

	private static final Random random = new Random();

	// Both min and max can come out
	public static int getRandom(int min, int max) {
		// max below min makes the bound zero or negative, and nextInt then throws; e.g. 2 to 4
		// gives 2, 3 or 4.
		return min + random.nextInt(max - min + 1);
	}

	// True with the given probability: 0 never, 1 always
	public static boolean getChance(double chance) {
		return random.nextDouble() < chance;
	}
}
