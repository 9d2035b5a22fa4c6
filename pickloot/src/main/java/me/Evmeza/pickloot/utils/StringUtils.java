package me.Evmeza.pickloot.utils;

import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class StringUtils {

	public static String arrayToString (String[] theArray, String splitter) {
		
		String text = "";
		
		for (int i = 0; i < theArray.length; i++) {
			
			String s = theArray[i];
			
			text += s;
			
			if (i != theArray.length - 1) {
				text += splitter;
			}
		}
		
		return text;
	}
	
	public static String[] stringToArray(String theString, String splitter) {
		
		// The splitter is escaped because split takes a regex and "^" is an anchor there; this
		// works only for one-character splitters.
		String[] result = theString.split("\\" + splitter);
		
		return result;
	}
	
	// decodes a Base64 encoded string
	public static String register(String item) {
		return Base64Coder.decodeString(item);
	}
	
}
