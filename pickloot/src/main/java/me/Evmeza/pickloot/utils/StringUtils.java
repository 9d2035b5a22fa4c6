/*
 * Joins and splits strings on a separator, and decodes Base64 with SnakeYAML's coder.
 */
package me.Evmeza.pickloot.utils;

import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class StringUtils {

	public static String arrayToString (String[] theArray, String splitter) {
		
		String text = "";
		
		for (int i = 0; i < theArray.length; i++) {
			
			text += theArray[i];
			
			if (i != theArray.length - 1) {
				text += splitter;
			}
		}
		
		return text;
	}
	
	public static String[] stringToArray(String theString, String splitter) {
		
		// The backslash makes a one-character splitter such as ^ match literally in the regex;
		// only the first character is escaped.
		return theString.split("\\" + splitter);
	}
	
	// decodes a Base64 encoded string
	public static String decodeBase64(String item) {
		return Base64Coder.decodeString(item);
	}
	
}
