/*
 * Pairs a local word with its count and serializes them by hand, writing the word as modified
 * UTF-8 and then the count as a four-byte int.
 */
package com.renrifen.cognitrans.engine;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Informational class to store the transliteration word count.
 * 
 */
public class WordInfo implements Serializable{

	private static final long serialVersionUID = -974657011275672004L;
	
	public String localWord;
	public int count;
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeUTF(localWord);
		out.writeInt(count);
	}

	/**
	 * Reads the two fields back in the same order that writeObject wrote them.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		localWord = in.readUTF();
		count = in.readInt();
	}
	
	
}
