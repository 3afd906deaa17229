package com.renrifen.cognitrans.engine;

import com.renrifen.util.CogniLogger;
import com.renrifen.util.LineReader;
import com.renrifen.util.Util;

import java.util.Hashtable;

public class Dictionary {
	/**
	 * Base class for storing load and access the Dictionary
	 */

	public static final int BLOCK_SIZE = 25;

	public static final int BLOCK_ELEMENTS = 8;

	private Hashtable<String, Integer> vowels = new Hashtable<String, Integer>();		///< Hash-table to store all vowels
	private Hashtable<String, Integer> mathras = new Hashtable<String, Integer>();		///< Hash-table to store all mathras

	/**
	 * Dictionary file data (as byte)
	 */
	private byte dictData[];

	/**
	 * Get the word-hash delta at the specified location of a block
	 * @return long : 3-byte word-hash delta
	 */
	public long getBlockElem(int blockNum, int which) {
		// Each block holds a 4-byte header followed by 3-byte deltas: block 2, element 1 starts at
		// byte 2*25+4+3 = 57.
		int index = blockNum * Dictionary.BLOCK_SIZE + 4 + (which * 3);

		int val1 = 0x000000FF & dictData[index];
		index++;
		int val2 = 0x000000FF & dictData[index];
		index++;
		int val3 = 0x000000FF & dictData[index];

		// The three bytes are unsigned, so the delta is always in 0..0xFFFFFF.
		return 0x0FFFFFFFFL & ((val1 << 16) | (val2 << 8) | val3);
	}

	/**
	 * Number of blocks
	 */
	private int numBlocks;

	/**
	 * Get the header word-hash of the specified block
	 * @return long : 4-byte word-hash
	 */
	public long getBlockHeader(int blockNum) {
		int index = blockNum * Dictionary.BLOCK_SIZE;

		int val1 = 0x000000FF & dictData[index];
		index++;
		int val2 = 0x000000FF & dictData[index];
		index++;
		int val3 = 0x000000FF & dictData[index];
		index++;
		int val4 = 0x000000FF & dictData[index];

		// The mask keeps the header unsigned: an int with val1 >= 0x80 would go negative, and the
		// mask maps it back to 0x80000000..0xFFFFFFFF.
		return 0x0FFFFFFFFL & ((val1 << 24) | (val2 << 16) | (val3 << 8) | val4);
	}

	/**
	 * Binary search over block headers, which must be sorted ascending. On a miss it returns the
	 * block whose header is just below the hash, or 0 when the hash is below every header.
	 */
	public int findBlock(long hash) {
		int p = 0;
		int q = numBlocks - 1;
		int mid;

		while(p <= q) {
			mid = (p+q)/2;
			long val = getBlockHeader(mid);
			if(val == hash)
				return mid;
			else if(val < hash)
				p = mid + 1;
			else
				q = mid - 1;
		}
		// After the loop q = p - 1, so (p+q)/2 equals q, the last header smaller than hash. When q
		// is -1 this yields 0, because Java integer division rounds toward zero.
		return ((p+q)/2);
	}

	/**
	 * Load the Dictionary, no it loads the given binary file
	 */
	public void load(String filename, String vowelsFile, String mathrasFile) {
		dictData = Util.loadBinFile(filename);
		// A trailing partial block still counts as one block, so 60 bytes give 3 blocks.
		numBlocks = dictData.length / Dictionary.BLOCK_SIZE;
		if((dictData.length % Dictionary.BLOCK_SIZE) != 0)
			numBlocks++;

		LineReader r1 = new LineReader(), r2 = new LineReader();
		r1.load(vowelsFile);
		r2.load(mathrasFile);
		String temp = null;
		try {
			r1.readLineUnicode();	// 'vowels:'
			// Reading stops at the first empty line. If readLineUnicode returns null, the
			// NullPointerException is caught below and whatever was read so far is kept.
			while( !(temp = r1.readLineUnicode()).equals("") ) {	// on erroneous input terminates
				vowels.put(temp,  new Integer(1));
			}
		} catch(java.io.IOException e) {
			CogniLogger.error("Error reading the vowels data file: " + vowelsFile);
		} catch(NullPointerException e) {
			CogniLogger.error("NULL Pointer observed while reading vowels data file: " + vowelsFile);
		} 
		
		try {
			r2.readLineUnicode();	// 'mathras:'
			while( !(temp = r2.readLineUnicode()).equals("") ) {	// on erroneous input terminates
				mathras.put(temp,  new Integer(1));
			}
		} catch(java.io.IOException e) {
			CogniLogger.error("Error reading the mathras data file:" + mathrasFile);
		} catch(NullPointerException e) {
			CogniLogger.error("NULL Pointer observed while reading mathras data file: " + mathrasFile);
		}
	}
	
	private boolean hashExists(long hash) {
		int block = findBlock(hash);
		// Deltas add up from the header, so word hashes must be stored in ascending order inside a
		// block.
		long total = getBlockHeader(block);
		
		if(total == hash)
			return true;
		
		// A full block of 25 bytes holds 4 header bytes and 7 deltas of 3 bytes each.
		int elements = Dictionary.BLOCK_ELEMENTS - 1;
		
		if(block == numBlocks - 1) {
			int rem = dictData.length % Dictionary.BLOCK_SIZE;
			// A last block of 13 bytes holds (13-4)/3 = 3 deltas.
			if(rem != 0)
				elements = (rem - 4) / 3;	// last block may be only partially filled
		}
		
		for(int i = 0; i < elements; i++) {
			total += getBlockElem(block, i);
			if(total == hash)
				return true;
		}
		
		return false;
	}
	
	public boolean isDictWord(String word) {
		
		return hashExists(wordHash(Util.encodeUTF8(word)));
	}

	/**
	 * Check for Valid Word. A mathra may neither follow a mathra nor a vowel.
	 * @param tokens : candidate clusters for each position of the word
	 * @param pos : selected candidate index for each position
	 * @return boolean, true if valid word else false
	 */
	public boolean isValidWord(String tokens[][], int pos[]) {
		boolean prevMathraModifier = false,
				prevVowelModifier = false,
				currVowelModifier, currMathraModifier;		// these flags specifies weather the previous cluster, or
										// current cluster is a matra or vowel modifier respectively
		for(int i=0; i < tokens.length; i++) {
			// - current cluster is one of the vowel or mathra modifiers
			currVowelModifier = vowels.containsKey(tokens[i][pos[i]]);
			currMathraModifier = mathras.containsKey(tokens[i][pos[i]]);

			// A mathra is rejected after a mathra or a vowel. A vowel may follow anything.
			if((prevMathraModifier == true && currMathraModifier == true) ||
				(prevVowelModifier == true && currMathraModifier == true)) {
				return false;
			}
			// set the next previous mathra modifier weather current cluster is matra modifier or not
			prevMathraModifier = currMathraModifier;
			prevVowelModifier = currVowelModifier;
		}

		return true;
	}
	
	/**
	 * Convert array of bytes of a word into a hash
	 * @param key : byte equivalent of a word
	 * @return long, hash value
	 */
	private long wordHash(byte[] key)
	{
	  long hash = 0;

	  for (int i=0; i<key.length; i++)
	  {
	    // Java bytes are signed, so UTF-8 bytes of 0x80 and above add a negative value. The mask
	    // below brings the sum back into 32 bits.
	    hash += key[i];
	    hash &= 0xFFFFFFFFL;
	    hash += (hash << 10);
	    hash &= 0xFFFFFFFFL;
	    hash ^= (hash >> 6);
	    hash &= 0xFFFFFFFFL;
	  }
	  hash += (hash << 3);
	  hash &= 0xFFFFFFFFL;
	  hash ^= (hash >> 11);
	  hash &= 0xFFFFFFFFL;
	  hash += (hash << 15);
	  // The result always fits in 32 unsigned bits, matching the 4-byte headers.
	  return (hash & 0xFFFFFFFFL);
	}
}
