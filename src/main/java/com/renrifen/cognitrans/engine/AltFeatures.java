/*
 * Loads a binary file whole. getAltFeature reads byte featureId+1 as a value from 0 to 255, so
 * load must run first.
 */
package com.renrifen.cognitrans.engine;

import com.renrifen.util.Util;

public class AltFeatures {
	private byte[] data = null;

	public void load(String filename) {
		data = Util.loadBinFile(filename);
	}

	public int getAltFeature(int featureId) {
		return data[featureId+1]&0xFF;
	}
}
