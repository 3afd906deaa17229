/*
 * Loads numbered lists of strings from a line-based file and tests whether any string in a chosen
 * list occurs in an input at some position, given either directly or through relative coordinates.
 * The file holds a feature count, then for each feature a string count followed by that many
 * lines.
 */
package com.renrifen.cognitrans.engine;

import com.renrifen.cognitrans.exceptions.LanguageNotSupportedException;
import com.renrifen.util.CogniLogger;
import com.renrifen.util.LineReader;

import java.io.IOException;

/** Handler class for predictive features */
public class PredictiveFeatures {
	private String featureArray[][];
	private int numFeatures;

	/** Read list of features from the stream */
	private void readFeature(LineReader r, int num) throws IOException {
		String line = r.readLine();
		// Each feature block starts with its string count; a non-numeric line throws
		// NumberFormatException, which the constructor does not catch.
		int n = Integer.parseInt(line);
		String[] tmp = new String[n];
		for (int i=0; i<n; i++) {
			line = r.readLine();
			tmp[i] = line;
		}
		featureArray[num] = tmp;
	}

	/** Loads the feature lists from the given file */
	public PredictiveFeatures(String filename) {
		LineReader r = new LineReader();
		r.load(filename);
		try {
			String line = r.readLine();
			numFeatures = Integer.parseInt(line);
			featureArray = new String[numFeatures][];
			for (int i=0; i<numFeatures; i++) {
				readFeature(r, i);
			}
		} catch (IOException e) {
			CogniLogger.error("Error in loading features: "+filename, e);
			// Read failures are logged, then rethrown as LanguageNotSupportedException.
			throw new LanguageNotSupportedException("Error in loading features: "+filename);
		}
		CogniLogger.info(numFeatures+" features loaded");
	}

	/** Returns the number of loaded features */
	public int numFeatures() { 
		return featureArray.length; 
	}

        /** Match test input against a given feature ID */
        public boolean match_(int featureNum, String input, int idx) {
                // An out-of-range idx returns false.
                if (idx < 0 || idx >= input.length()) return false;
                String list[] = featureArray[featureNum];
                for (int i=0; i<list.length; i++) {
                    // Empty entries are skipped.
                    if (list[i].length() == 0)
                        continue;
                    // The comparison is case-sensitive, since ignoreCase is false.
                    if (input.regionMatches(false,  idx, list[i], 0, list[i].length()))
                        return true;
                }
                return false;
        }

	/** Match a pattern in a context */
	public boolean match(int featureNum, String input, int idx, int relativeIdx[]) {
		int inds[][] = InvarIndex.getIndList(input);
		int index = 0;
		boolean more = false;
		int[] cmpIdx = inds[idx];
		// Finds the first entry whose two coordinates differ from those of inds[idx] by
		// relativeIdx; for example, inds[idx]={2,3} and relativeIdx={0,1} finds the first entry
		// equal to {2,4}.
		for (int[] is : inds) {
			if ((is[0] - cmpIdx[0]) != relativeIdx[0] ||
					(is[1] - cmpIdx[1]) != relativeIdx[1]) {
				index++;
				continue;
			}
			more = true;
			break;
		}
		if (!more) return false;

		// The matched entry's position in inds is used as the character index into input.
		return this.match_(featureNum, input, index);
	}
}
