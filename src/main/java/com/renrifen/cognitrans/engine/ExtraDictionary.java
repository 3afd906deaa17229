/*
 * Holds a string-to-string word map and a set of clashing words, both filled from line-based text
 * files through LineReader and looked up by exact string. loadDict and loadRevDict write into the
 * same map, one in the file's column order and one swapped, so a key loaded later overwrites an
 * earlier one. Only the map is written to and read back from object streams, as a count followed
 * by key/value pairs.
 */
package com.renrifen.cognitrans.engine;

import com.renrifen.util.CogniLogger;
import com.renrifen.util.LineReader;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

public class ExtraDictionary {
	/**
	 * Additional word mapping dictionary backed by a hash table, plus a set of clashing words
	 */

	private Hashtable<String, String> dict = new Hashtable<String, String>();
	private HashSet<String> clashWords = new HashSet<String>();

	/**
	 * Splits each line on runs of whitespace and maps the first token to the second, skipping
	 * lines with fewer than two tokens. The loop ends only when an exception escapes it, and an
	 * IOException whose message is "EOF" is not logged.
	 */
	public void loadDict(String filename) {
		LineReader r = new LineReader();
		r.load(filename);
		if(r.isOK() == false) {
			CogniLogger.info("failed to load '" + filename + "' in Dictionary");
			return;
		}

		try {
			while(true) {
				String line = r.readLineUnicode();
				String words[] = line.split("\\s+");

				if(words.length >= 2)
					dict.put(words[0], words[1]);
			}
		}
		catch(java.io.IOException e)
		{
			if(!e.getMessage().equals("EOF"))
				CogniLogger.info("Couldn't load extra Dictionary file  (ignoring)");
		}
		catch(java.lang.NullPointerException e)
		{
			CogniLogger.info("Couldn't load extra Dictionary file (ignoring)");
		}
	}

	/**
	 * Same loop as loadDict with the columns swapped, so a line "a b" stores b mapped to a.
	 */
	public void loadRevDict(String filename) {
		LineReader r = new LineReader();
		r.load(filename);
		if(r.isOK() == false) {
			CogniLogger.info("failed to load '" + filename + "' in Dictionary");
			return;
		}

		try {
			while(true) {
				String line = r.readLineUnicode();
				String words[] = line.split("\\s+");

				if(words.length >= 2)
					dict.put(words[1], words[0]);
			}
		}
		catch(java.io.IOException e)
		{
			if(!e.getMessage().equals("EOF"))
				CogniLogger.info("Couldn't load Reverse Dictionary file");
		}
	}

	/**
	 * Each whole line, unsplit, goes into the clash set.
	 */
	public void loadClash(String filename) {
		LineReader r = new LineReader();
		r.load(filename);
		if(r.isOK() == false) {
			CogniLogger.debug("failed to load '" + filename + "' in ExtraDictionary");
			return;
		}

		try {
			while(true) {
				String line = r.readLineUnicode();
				clashWords.add(line);
			}
		}
		catch(java.io.IOException e)
		{
			if(e.getMessage().equals("EOF"))
				return;
		}
	}

	public boolean isClashing(String word) {
		return clashWords.contains(word);
	}

	public String get(String word) {
		return dict.get(word);
	}

	public void addWord(String key, String value) {
		dict.put(key, value);
	}

	/**
	 * Reads the layout that store writes: an int count, then that many key/value pairs.
	 */
	public void load(ObjectInputStream in) throws IOException {
		int size = in.readInt();
		for(int i = 0; i < size; i++) {
			String key = in.readUTF();
			String value = in.readUTF();
			dict.put(key, value);
		}
	}

	public void store(ObjectOutputStream out) throws IOException {
		out.writeInt(dict.size());

		for (Map.Entry<String, String> set : dict.entrySet()) {
			out.writeUTF(set.getKey());
			out.writeUTF(set.getValue());
		}
	}
}
