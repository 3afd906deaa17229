/*
 * Reads a character map file whose first line is the halanth string, whose second line is a count,
 * and whose remaining lines are that many entries. decode uses the low seven bits as the entry
 * index and appends halanth when bit 0x80 is set, so 0x85 gives entry 5 plus halanth.
 */
package com.renrifen.cognitrans.engine;

import com.renrifen.util.CogniLogger;
import com.renrifen.util.LineReader;

import java.io.IOException;

public class Charmap {
	private String halanth;
	private String[] cmap;
	
	public Charmap(String filename) {
		LineReader r = new LineReader();
		r.load(filename);
		try {
			halanth = r.readLineUnicode();
			int lineCount = Integer.parseInt(r.readLine());
			cmap = new String[lineCount];
			for(int i=0 ; i<lineCount ; i++) {
				cmap[i] = r.readLineUnicode();
			}
		} catch (IOException e) {
			CogniLogger.error("Error reading the character map file: "+filename, e);
		}
	}
	
	public String decode(int b) {
		String ret = cmap[b&0x7f];
		if((b&0x80) != 0)
			ret += halanth;
		return ret;
	}
}
