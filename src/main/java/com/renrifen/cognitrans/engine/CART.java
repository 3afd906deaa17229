package com.renrifen.cognitrans.engine;

import com.renrifen.util.Util;

public class CART {
	String treeFilename;
	byte[] treeData;
	Nodes nodes;
	Classes classes;
	PredictiveFeatures predFeatures;
	
	int FEATURE_BITS; // For features
	int FEATURE_MASK;
	int RELIDX_MASK;
	int CLASS_MASK;
	int BI_CLASS_MASK; // For bi classes
	int TOTAL_BITS;
	
	public CART(String path, int charcode, PredictiveFeatures pf, Charmap cmap, int fbits, int cbits) {
		treeFilename = path+"predictive-"+charcode+".dat";
		nodes = new Nodes();
		classes = new Classes(cmap);
		predFeatures = pf;
		nodes.TERM_BITS = cbits;
		// A non-terminal node packs 9 relative-index bits above the feature id bits.
		nodes.NONTERM_BITS = 9+fbits;
		TOTAL_BITS = fbits+9;
		FEATURE_BITS = fbits;
		FEATURE_MASK = (1 << fbits) - 1;
		CLASS_MASK = (1 << (cbits)) -1;
		BI_CLASS_MASK = (1 << (cbits*2)) -1;
		// Covers just the 9 bits above the feature field, e.g. fbits=6 gives 0x7FC0.
		RELIDX_MASK = ((1 << (9+fbits))-1) - FEATURE_MASK;
	}
	
	public void load() {
		treeData = Util.loadBinFile(treeFilename);
		nodes.load(treeFilename+".nodes");	
		classes.load(treeFilename+"-classes");
	}
	
	/**
	 * Reads a big-endian bit field of the given width at the node's bit position. The width must
	 * be at most 24 so the 32-bit assembly holds all read bytes.
	 */
	private int readBits(int bits) {
		// Get the integer position
		int idx = nodes.getBitPosition()/8;
		int x = 0;
		int lshift, rshift;
		int bytes_to_read;
		// Find out the initial shift needed to get rid of unwanted bits
		// before bit_position
		if((rshift = bits-(8-nodes.getBitPosition()%8))<=0) {
			if(rshift<0) {
				rshift = -rshift;
			}
			else {
				rshift = 0;
			}
			bytes_to_read = 1; // only the current byte needs to be read
		}
		else {
			bytes_to_read = 1+rshift/8;
			/* If there are unwanted bits at the end, we need
			 * to read the additional byte also
			 */
			if(rshift%8!=0) {
				rshift = 8-rshift%8;
				bytes_to_read++;
			}
			else
				rshift = 0;
		}
		lshift = 32-bits-rshift;
		// Assemble bytes into an integer (32-bit)
		for(int i=0 ; i<bytes_to_read ; i++) {
			x = x << 8;
			x |= treeData[idx+i]&0xFF;
		}
		// Apply the necessary shifts to trim off the unnecessary bits
		x = x << lshift;
		// The arithmetic right shift sign-extends, but all callers then apply a mask.
		x = x >> (rshift+lshift);
		return x;
	}
	
	private int[] getRelativeIndex(int bits) {
		int[] ret = new int[2];
		// Layout of the 9 bits: bit 8 is the sign of a 3-bit offset in bits 5 to 7, and bit 4 is
		// the sign of a 4-bit offset in bits 0 to 3.
		int val = (bits & RELIDX_MASK)>>FEATURE_BITS;
		ret[0] = (val&0xE0)>>5;
		if((val&0x100) != 0) {
			ret[0] = -(ret[0]);
		}
		ret[1] = (val&0xF);
		if((val &0x10) != 0) {
			ret[1] = -(ret[1]);
		}
		return ret;
	}
	
	public String[] lookup(String input, int focusIdx) {
		nodes.reset();
		while(!nodes.isTerminal()) {
			int bits = readBits(TOTAL_BITS);
			int featureId = bits&FEATURE_MASK;
			int[] relIdx = getRelativeIndex(bits);
			// An all-ones feature id marks a leaf that stores two packed class ids instead of one.
			if(featureId == FEATURE_MASK) { // Bi-class node
				nodes.moveLeft();
				int classId = readBits(nodes.TERM_BITS*2)&BI_CLASS_MASK;
				return classes.getClasses(classId);
			} else if(featureId > predFeatures.numFeatures()-1 && featureId < FEATURE_MASK) {
				// Features past the predictive set branch the other way on a match
				if(predFeatures.match(featureId, input, focusIdx, relIdx)) {
					nodes.moveRight();
				} else {
					nodes.moveLeft();
				}
			} else {
				if(predFeatures.match(featureId, input, focusIdx, relIdx)) {
					nodes.moveLeft();
				} else {
					nodes.moveRight();
				}
			}
		}
		// A plain terminal holds one class id of TERM_BITS width.
		int classId = readBits(nodes.TERM_BITS)&CLASS_MASK;
		return classes.getClasses(classId);
	}
}
