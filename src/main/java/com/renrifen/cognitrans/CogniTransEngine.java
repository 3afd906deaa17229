package com.renrifen.cognitrans;

import com.renrifen.cognitrans.engine.Charmap;
import com.renrifen.cognitrans.engine.Dictionary;
import com.renrifen.cognitrans.engine.ExtraDictionary;
import com.renrifen.cognitrans.engine.OldUserDictException;
import com.renrifen.cognitrans.engine.Option;
import com.renrifen.cognitrans.engine.PredictiveFeatures;
import com.renrifen.cognitrans.engine.UserDictionary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Brings together the user dictionary, the extra dictionary and the language model of one
 * language to give the transliteration options of an English text.
 */
public class CogniTransEngine {

	/**
	 * Special characters rewritten as English words before transliteration. The keys are plain
	 * characters, since the provider uses them both with replace and with replaceAll.
	 */
	static Hashtable<String, String> splCharsReplacement = new Hashtable<String, String>();
	static {
		splCharsReplacement.put("&", " and ");
		splCharsReplacement.put("@", " at ");
	}

	/**
	 * A word, or an ordinal number (digits, then its English suffix)
	 */
	private static final Pattern TOKEN = Pattern.compile("([0-9]+)(st|nd|rd|th)|[a-zA-Z]+");

	private Language lang;
	private com.renrifen.cognitrans.engine.CogniTransLanguage model;
	private ExtraDictionary extraDict = new ExtraDictionary();
	private UserDictionary userDict;

	/**
	 * Loads the language's data from res/ and opens its user dictionary
	 * 
	 * @param l
	 *            the language
	 * @param persistSync
	 *            whether user words are kept on disk
	 */
	public CogniTransEngine(Language l, boolean persistSync) {
		lang = l;
		String path = Language.getLanguageName(l) + "/";
		Dictionary dict = new Dictionary();
		dict.load(path + "dict.dat", path + "vowels", path + "mathras");
		model = new com.renrifen.cognitrans.engine.CogniTransLanguage(l, path,
				new PredictiveFeatures(path + "features"), new Charmap(path
						+ "charmap"), dict);
		model.load();
		extraDict.loadDict(path + "extra.dict");
		userDict = new UserDictionary(l, persistSync);
	}

	/**
	 * Transliterates a text: option k joins option k of every token, or its first where it has
	 * fewer.
	 * 
	 * @param text
	 *            English text
	 * @return the options, best first
	 */
	public String[] transliterate(String text) {
		ArrayList<ArrayList<String>> tokens = new ArrayList<ArrayList<String>>();
		Matcher m = TOKEN.matcher(text);
		int last = 0, count = 1;
		while (m.find()) {
			addToken(tokens, text.substring(last, m.start()));
			ArrayList<String> opts = new ArrayList<String>();
			if (m.group(1) != null) {
				for (String s : NumberProcessor.numProc(lang, m.group(1), m.group(2)))
					if (!s.isEmpty())
						opts.add(s);
			} else
				opts = getWordOptions(m.group().toLowerCase());
			tokens.add(opts);
			count = Math.max(count, opts.size());
			last = m.end();
		}
		addToken(tokens, text.substring(last));
		String[] ret = new String[count];
		for (int k = 0; k < count; k++) {
			StringBuffer sb = new StringBuffer();
			for (ArrayList<String> opts : tokens)
				sb.append(opts.get(k < opts.size() ? k : 0));
			ret[k] = sb.toString();
		}
		return ret;
	}

	private void addToken(ArrayList<ArrayList<String>> tokens, String text) {
		if (text.isEmpty())
			return;
		ArrayList<String> opts = new ArrayList<String>();
		opts.add(text);
		tokens.add(opts);
	}

	/**
	 * The user's words, most counted first, then the extra dictionary's word, then the model's
	 * options, without repeats
	 */
	private ArrayList<String> getWordOptions(String word) {
		ArrayList<String> opts = userDict.get(word);
		Collections.reverse(opts);
		ArrayList<String> rest = new ArrayList<String>();
		rest.add(extraDict.get(word));
		Option option = model.convert(word);
		for (int i = 0; i < option.getOptionsCount(); i++)
			rest.add(option.getOption(i));
		for (String s : rest)
			if (s != null && !opts.contains(s))
				opts.add(s);
		return opts;
	}

	public void addWord(String eng, String indic) {
		userDict.addUserWord(eng, indic);
	}

	public void commitUserDict() throws IOException {
		userDict.commit();
	}

	public void closeUserDict() throws Exception {
		userDict.close();
	}

	/**
	 * Writes the user dictionary, then the extra ("error") dictionary
	 */
	public void store(ObjectOutputStream out) throws IOException {
		userDict.store(out);
		extraDict.store(out);
	}

	/**
	 * Reads what store writes
	 */
	public void load(ObjectInputStream in) throws IOException,
			OldUserDictException {
		userDict.load(in);
		extraDict.load(in);
	}

	/**
	 * Reads a stream whose user dictionary is in the old format
	 */
	public void loadOld(ObjectInputStream in) throws IOException {
		userDict.loadOld(in);
		extraDict.load(in);
	}
}
