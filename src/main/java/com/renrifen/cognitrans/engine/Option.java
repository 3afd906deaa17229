package com.renrifen.cognitrans.engine;

/** Handle word choices for a given input query */
public class Option {
	private String[][] litList;
	private int pos[];
	private String[] dictWords;
	private String[] nonDictWords;
	private Dictionary dict;
	private int dictCount, nonDictCount, optPtr, max;
	public static final int MAX_OPT=10;
	private int count, counter;

	public Option(Dictionary dict, int count) {
		this.dict = dict;
		this.count = count;
		litList = new String[count][];
		pos = new int[count];
		dictWords = new String[MAX_OPT];
		nonDictWords = new String[MAX_OPT];
		dictCount = 0;
		nonDictCount = 0;
		optPtr = 0;
		for (int i = 0; i < count; i++)
			pos[i] = 0;
		counter = 0;
	}

	/** Add new literal for a given dictionary position */
	public void add(String []lits) {
		litList[counter] = lits;
		counter++;
	}

	/** Generate the word for the current literal positions */
	public String makeWord() {
		StringBuffer w = new StringBuffer();
		for (int i = 0; i < count; i++) {
			String lit = litList[i][pos[i]];
			// Literals starting with U+E000 are left out of the word but still count as a
			// position. An empty literal throws here.
			if (lit.charAt(0) != '\uE000')
				w.append(lit);
		}
		return w.toString();
	}

	/** Prepare word choices list */
	public void done() {
		int i=0;
		// loop through all possible combinations of literal choices
		do {
			String w = makeWord();
			if (check(w))
				break;
			
			// pos[i] cyclically iterates over dimension i -- little-endian
			for (i = 0; i < count; i++) {
				// Works like an odometer: index 0 advances first, and a carry moves on only when a
				// digit wraps back to 0. Once every digit has wrapped, i reaches count and the
				// loop stops.
				pos[i] = (pos[i]+1) % litList[i].length;
				if (pos[i] != 0) break;
			}
		} while (i < count);
		
		if ((dictCount+nonDictCount) < MAX_OPT)
			max = dictCount + nonDictCount;
		else
			max = MAX_OPT;
		
		// When no combination is valid, the all-zero choice is still offered as one non-dictionary
		// option, so max is never 0 when getNext runs.
		if (max == 0) {
			for (i = 0; i < count; i++) {
				pos[i] = 0;
			}
			nonDictWords[0] = makeWord();
			max = 1;
			nonDictCount = 1;
		}
		// After done, add, makeWord and check can't be used again because their arrays are
		// released.
		pos = null;
		litList = null;
		optPtr = 0;
	}

	/** Check whether dictionary choices already have desired elements */
	public boolean check(String w) {
		if (dict.isValidWord(litList, pos)) {
			if (dict.isDictWord(w)) {
				dictWords[dictCount++] = w;
				// Enumeration stops once MAX_OPT dictionary words are found; non-dictionary words
				// past MAX_OPT are dropped.
				if (dictCount >= MAX_OPT) return true;
			} else
				if (nonDictCount < MAX_OPT)
					nonDictWords[nonDictCount++] = w;
		}
		return false;
	}

	/** Get the next word from the option list in a circular buffer fashion */
	public String getNext() {
		String ret = getOption(optPtr);
		optPtr = ((optPtr+1)%max);
		return ret;
	}
	
	/** Returns latest index for the current choice */
	public int chosenIdx() {
		// Returns the index just handed out by getNext, wrapping to max-1 after a wrap-around.
		if (optPtr==0) return max-1;
		return optPtr-1;
	}

	/** Get the word at the idx position */
	public String getOption(int idx) {
		if (idx < 0 || idx >= max) return "";
		if (idx < dictCount)
			return dictWords[idx];
		else
			return nonDictWords[idx - dictCount];
	}

	/** Get options count */
	public int getOptionsCount(){
		return max;
	}
}
