/*
 * Reads a count line, then that many comma-separated lines, and stores each line as a string
 * array. getClasses returns the array at the given index unchecked, so load must run first and the
 * index must be below the count.
 */
package com.renrifen.cognitrans.engine;

import com.renrifen.util.CogniLogger;
import com.renrifen.util.LineReader;

import java.io.IOException;

public class Classes {
	private int numClasses;
	private String[][] classArray;
	Charmap charmap;
	
	public Classes(Charmap charmap) {
		this.charmap = charmap;
	}
	
	public void load(String filename) {
		LineReader r = new LineReader();
		r.load(filename);
		try {
			numClasses = Integer.parseInt(r.readLine());
			classArray = new String[numClasses][];
			for(int i=0 ; i<numClasses ; i++) {
				// A line "a,b" yields two entries, and String.split drops trailing empty fields.
				classArray[i] = r.readLineUnicode().split(",");
			}
		} catch (IOException e) {
			CogniLogger.error("Error reading the dict file: "+filename, e);
		}
	}
	
	public String[] getClasses(int index) {
		return classArray[index];
	}

}
