package com.renrifen.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * <p>
 * DESCRIPTION: Miscellaneous utilities
 * </p>
 * 
 */
public class Util {
	/**
	 * Loads resources from the /res/ folder on the classpath.
	 * 
	 * 
	 */
	public static class Loader {
		InputStream load(String filename) {
			return this.getClass().getResourceAsStream("/res/" + filename);
		}
	}

	public static Loader loader = null;

	/**
	 * Joins a set of strings, each followed by the delimiter.
	 * 
	 * @param sep
	 *            the seperator used (for e.g. ", ")
	 * @param arr
	 *            the array of strings to be joined
	 * @return the string after joining
	 */

	public static String join(String sep, String[] arr) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			b.append(arr[i]);
			// The separator follows every element, the last one too: "a","b" with ", " gives "a,
			// b, ".
			b.append(sep);
		}
		return b.toString();
	}

	/**
	 * Load a binary resource file into a byte array.
	 * 
	 * @param filename
	 *            path relative to the /res/ resource folder
	 * 
	 * @return byte array containing the file contents, or null on error
	 */
	public static byte[] loadBinFile(String filename) {
		// A fresh Loader replaces the shared static one on every call.
		loader = new Loader();

		InputStream in = loader.load(filename);
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);

		byte buffer[] = new byte[512];
		int nBytesRead;

		try {
			// A missing resource gives a null stream, whose read throws and is caught, so the
			// result is null.
			while ((nBytesRead = in.read(buffer)) > 0)
				out.write(buffer, 0, nBytesRead);
			in.close();
		} catch (Exception e) {
			return null;
		}

		return out.toByteArray();
	}

	/**
	 * Encode the string as UTF-8 bytes.
	 * 
	 * @param input
	 *            input string
	 * 
	 * @return byte array containing output
	 */
	public static byte[] encodeUTF8(String input) {
		// Three bytes per char is the most this encoder writes, since each char is encoded alone
		// and surrogate pairs are not combined.
		byte[] output = new byte[input.length() * 3];
		int j = 0;
		for (int i = 0; i < input.length(); i++) {
			int c = input.charAt(i);
			if (c < 0x80)
				output[j++] = (byte) (c); // 0yyyyyyy
			else if (c < 0x800) {
				// Example: 'é' (0xE9) becomes 0xC3 0xA9.
				output[j++] = (byte) (0xC0 | (c >> 6)); // 110xxxyy
				output[j++] = (byte) (0x80 | (c & 0x3F)); // 10yyyyyy
			} else {
				output[j++] = (byte) (0xE0 | (c >> 12)); // 1110xxxx
				output[j++] = (byte) (0x80 | ((c >> 6) & 0x3F)); // 10xxxxyy
				output[j++] = (byte) (0x80 | (c & 0x3F)); // 10yyyyyy
			}
		}
		byte[] chopped = new byte[j];
		System.arraycopy(output, 0, chopped, 0, j);
		return chopped;
	}

	/**
	 * Decode the byte array UTF-8 bytes as a string. Bytes that do not start
	 * a two or three byte sequence are kept as their low 7 bits.
	 * 
	 * @param input
	 *            input bytes
	 * 
	 * @return output resulting string
	 */
	public static String decodeUTF8(byte[] input) {
		char[] output = new char[input.length];
		int z, y, x, ch, b;

		int i = 0;
		int j = 0;

		while (i < input.length) {
			b = input[i++] & 0xFF;

			switch (b >>> 5) {
			case 0x06: // 110xxxyy 10yyyyyy
				y = b & 0x1F;
				// A truncated multi-byte sequence at the end of input throws
				// ArrayIndexOutOfBoundsException.
				x = input[i++] & 0x3F;
				ch = ((y << 6) | x);
				output[j++] = (char) ch;
				break;
			case 0x07: // 1110wwww 10xxxxyy 10yyyyyy
				z = b & 0x0F;
				y = input[i++] & 0x3F;
				x = input[i++] & 0x3F;
				ch = ((z << 12) | (y << 6) | x);
				output[j++] = (char) ch;
				break;
			default: // 0yyyyyyy (1 byte)
				// Stray continuation bytes (10xxxxxx) fall here too and become their low 7 bits.
				output[j++] = (char) (b & 0x7F);
				break;
			}
		}

		// Output never has more chars than input has bytes, so j fits the array.
		return new String(output, 0, j);
	}
}
