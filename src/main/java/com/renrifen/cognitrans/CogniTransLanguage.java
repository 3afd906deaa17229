package com.renrifen.cognitrans;

import com.renrifen.cognitrans.engine.ExtraDictionary;
import com.renrifen.cognitrans.engine.Option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * The characters of a script, with their features and the English letters each one stands for
 */
public class CogniTransLanguage {

	private Hashtable<Character, Features> features;
	private ExtraDictionary revDict;

	/**
	 * @param features
	 *            the features of each character of the script
	 * @param revDict
	 *            the reverse dictionary, script word to English
	 */
	public CogniTransLanguage(Hashtable<Character, Features> features,
			ExtraDictionary revDict) {
		this.features = features;
		this.revDict = revDict;
	}

	/**
	 * @return the features of the character, or null where the script lacks it
	 */
	public Features getFeatures(char c) {
		return features.get(c);
	}

	/**
	 * Writes a word of the script in English letters
	 * 
	 * @param word
	 *            a word in the script
	 * @return the options, the reverse dictionary's first, then the shortest
	 */
	public String[] reverseTransliterate(String word) {
		ArrayList<String> made = new ArrayList<String>();
		made.add("");
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			String[] values = { String.valueOf(c) };
			Features f = features.get(c);
			if (f != null)
				for (LiteralProducer p : f.getProducers())
					if (p.getRegex().matcher(word.substring(i + 1)).lookingAt()) {
						values = p.getValue();
						break;
					}
			ArrayList<String> next = new ArrayList<String>();
			for (String s : made)
				for (String v : values)
					next.add(s + v);
			made = next;
		}
		ArrayList<Tuple> order = new ArrayList<Tuple>();
		for (int i = 0; i < made.size(); i++) {
			Tuple t = new Tuple();
			t.iLen = made.get(i).length();
			t.iIndex = i;
			order.add(t);
		}
		Collections.sort(order);
		ArrayList<String> ret = new ArrayList<String>();
		if (revDict.get(word) != null)
			ret.add(revDict.get(word));
		for (int i = 0; i < order.size() && ret.size() < Option.MAX_OPT; i++) {
			String s = made.get(order.get(i).iIndex);
			if (!ret.contains(s))
				ret.add(s);
		}
		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * @return the longest runs of characters of the script in the text
	 */
	public ArrayList<String> getValidWords(String text) {
		ArrayList<String> words = new ArrayList<String>();
		StringBuffer word = new StringBuffer();
		for (int i = 0; i <= text.length(); i++) {
			if (i < text.length() && features.containsKey(text.charAt(i))) {
				word.append(text.charAt(i));
			} else if (word.length() > 0) {
				words.add(word.toString());
				word.setLength(0);
			}
		}
		return words;
	}

	public static String join(List<String> parts, String sep) {
		return String.join(sep, parts);
	}
}
