/*
 * Writes an ItemStack with Bukkit's object stream into an in-memory buffer and Base64-encodes the
 * bytes. The other method decodes such text and reads the object back as an ItemStack.
 */
package me.Evmeza.pickloot.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

/**
 * Turns an item into a one-line Base64 string, as stored in itemIDs.yml, and back.
 */
public class InventoryStringDeSerializer {

	public static String itemStackToBase64(ItemStack item) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (BukkitObjectOutputStream output = new BukkitObjectOutputStream(bytes)) {
			output.writeObject(item);
		}
		// The stream is closed first, so its bytes are flushed into the buffer before they are
		// encoded.
		return new String(Base64Coder.encode(bytes.toByteArray()));
	}

	public static ItemStack itemStackFromBase64(String data) throws IOException {
		try (BukkitObjectInputStream input = new BukkitObjectInputStream(new ByteArrayInputStream(Base64Coder.decode(data)))) {
			return (ItemStack) input.readObject();
		}
		catch (ClassNotFoundException e) {
			// A class that cannot be found is rethrown as an IOException.
			throw new IOException("Unable to decode the item", e);
		}
	}
}
