package com.renrifen.cognitrans.engine;

import java.util.Comparator;

//Orders words by ascending count only

class CustomComparator implements Comparator<WordInfo> {
	
	@Override
	public int compare(WordInfo o1, WordInfo o2) {
			// Subtraction ordering; counts far apart in sign and size could overflow and invert
			// the result.
			return o1.count - o2.count;
	}
}
