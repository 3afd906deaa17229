/*
 * Holds two public mutable ints and has no constructor. compareTo returns only -1, 0 or 1, and
 * returns 0 only when both fields are equal.
 */
package com.renrifen.cognitrans;

//Ordered by length first, then by index

class Tuple implements Comparable<Tuple>{
	public int iLen;
	public int iIndex;
	@Override
	public int compareTo(Tuple o) {
		if(iLen<o.iLen)
			return -1;
		else if(iLen==o.iLen) {
			if(iIndex<o.iIndex)
				return -1;
			else if(iIndex==o.iIndex)
				return 0;
			else
				return 1;
		}
		else
			return 1;
	}
}
