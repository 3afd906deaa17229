package com.renrifen.cognitrans;

import com.renrifen.cognitrans.exceptions.LanguageMismatchException;
import com.renrifen.cognitrans.exceptions.LanguageNotSupportedException;
import com.renrifen.util.CogniLogger;

import in.gov.uidai.translit.spi.IEditDistance;
import in.gov.uidai.translit.spi.TransliterationHints;

import java.util.Hashtable;

public class CogniTransEditDistance implements IEditDistance {

	/**
	 * This table is static and keyed by lowercase alias, so it is shared across instances. Each
	 * constructor call refills the same entries.
	 */
	private static Hashtable<String, Language> languages = new Hashtable<String, Language>();
	/**
	 * These punctuation characters are removed before matching and before script detection.
	 */
	private static String delims = "[#\\-\\./\\()':\"]";
	/**
	 * Initialize transliteration provider
	 */
	static CogniTransTransliterationProvider provider = new CogniTransTransliterationProvider();

	/**
	 * Initialize supported languages
	 * 
	 */
	public CogniTransEditDistance() {
		// add various names for supported languages.
		addLanguageAliases(Language.ASSAMESE);
		addLanguageAliases(Language.BENGALI);
		addLanguageAliases(Language.GUJARATI);
		addLanguageAliases(Language.HINDI);
		addLanguageAliases(Language.KANNADA);
		addLanguageAliases(Language.KONKANI);
		addLanguageAliases(Language.MALAYALAM);
		addLanguageAliases(Language.MANIPURI);
		addLanguageAliases(Language.MARATHI);
		addLanguageAliases(Language.NEPALI);
		addLanguageAliases(Language.ORIYA);
		addLanguageAliases(Language.PUNJABI);
		addLanguageAliases(Language.TAMIL);
		addLanguageAliases(Language.TELUGU);
		addLanguageAliases(Language.URDU);
		addLanguageAliases(Language.ENGLISH);
	}

	/**
	 * This method adds the all the various names used for a particular language
	 * to the collection that is used to see if given language names are
	 * supported. Also, we normalize the names as all lowercase.
	 * 
	 * @param l
	 *            Language e.g. Language.KANNADA
	 * 
	 */
	private void addLanguageAliases(Language l) {
		// for each name in list of names
		for (String alias : Language.getAliases(l)) {
			alias = alias.toLowerCase();
			// put in hashtable and make it point to language l
			languages.put(alias, l);
		}
	}

	
	public boolean supports(String locale1, String locale2) {
		if (languages.containsKey(locale1.toLowerCase())) {
			if (languages.containsKey(locale2.toLowerCase())) {
				return true;
			}
		}

		return false;
	}

	private boolean shouldWePersist(TransliterationHints... hints) {
		for (TransliterationHints x : hints) {
			if (x.equals(TransliterationHints.PERSIST))
				return true;
		}
		return false;
	}

	public int findSimilarity(String text1, String locale1, String text2, String locale2,
			TransliterationHints... hints) {

		/**
		 * Check if the locales are supported. If not, throw
		 * LanguageNotSupportedException
		 * 
		 */

		String errorMsg;
		// Locales are lowercased to match the lowercase alias keys stored in addLanguageAliases.
		locale1 = locale1.toLowerCase();
		locale2 = locale2.toLowerCase();

		text1 = text1.trim();
		text2 = text2.trim();

		text1 = text1.replaceAll(delims, "");
		text2 = text2.replaceAll(delims, "");

		if (languages.get(locale1) == null) {
			errorMsg = "First Language not supported: " + locale1;
			CogniLogger.error(errorMsg, new LanguageNotSupportedException(errorMsg));
			throw new LanguageNotSupportedException(errorMsg);
		}

		if (languages.get(locale2) == null) {
			errorMsg = "Second language not supported: " + locale2;
			CogniLogger.error(errorMsg, new LanguageNotSupportedException(errorMsg));
			throw new LanguageNotSupportedException(errorMsg);
		}

		// Check if the input and output languages are the same, as identified
		// from the Unicode blocks

		Language langText1 = languages.get(locale1);
		Language langText2 = languages.get(locale2);

		String[] langSetText1 = Language.getLanguagesOnUnicode(text1);
		String[] langSetText2 = Language.getLanguagesOnUnicode(text2);

		// iterating over the Unicode languages to find a match with the input
		// language or not
		boolean exceptionFlag = true;
		// At least one script found in the text must map to the declared language, or a
		// LanguageMismatchException is thrown.
		for (String lang : langSetText1) {
			Language lang1 = languages.get(lang);
			if (lang1 == langText1) {
				exceptionFlag = false;
				break;
			}
		}
		if (exceptionFlag) {
			errorMsg = "locale1: " + locale1 + " does not match the language of text1: " + text1;
			CogniLogger.error(errorMsg, new LanguageMismatchException(errorMsg));
			throw new LanguageMismatchException(errorMsg);
		}

		// The same check for text2.
		exceptionFlag = true;
		for (String lang : langSetText2) {
			Language lang1 = languages.get(lang);
			if (lang1 == langText2) {
				exceptionFlag = false;
				break;
			}
		}

		if (exceptionFlag) {
			errorMsg = "locale2: " + locale2 + " does not match the language of text2: " + text2;
			CogniLogger.error(errorMsg, new LanguageMismatchException(errorMsg));
			throw new LanguageMismatchException(errorMsg);
		}

		/**
		 * Set the transliteration hints. We only care about Name & Address.
		 * If hint is Persist = true, then we need consider Dictionary entries
		 * synchronously. 
		 * 
		 */
		TransliterationHints hint = TransliterationHints.ADDRESS;
		for (TransliterationHints x : hints) {
			if (x == TransliterationHints.NAME) {
				hint = x;
				break;
			}
		}

		boolean syncPersist = shouldWePersist(hints);
		// Use the EditDistance Algorithm to find Similarity between the two
		// strings
		try {
			if (hint == TransliterationHints.NAME) {
				NameMatcher nm = new NameMatcher(syncPersist);
				/* Make text1 the longer of the two texts */
				if(text1.length() < text2.length()){
					String sTemp = text1;
					text1 = text2;
					text2 = sTemp;
					Language lTemp = langText1;
					langText1 = langText2;
					langText2 = lTemp;
				}
				double score = nm.match(text1, langText1, text2, langText2);
				// The 0–1 score is truncated, not rounded, to an integer percentage: 0.999 becomes
				// 99.
				return (int) (score * 100);
			} else if (hint == TransliterationHints.ADDRESS) {
				AddressMatcher am = new AddressMatcher(langText1, langText2, syncPersist);
				double score = am.match(text1, text2);
				return (int) (score * 100);
			}
		} catch (Exception e) {
			errorMsg = "Error in Fuzzy Matching: " + text1 + " (" + locale1 + ")\t" + text2 + "(" + locale2 + ")";
			CogniLogger.error(errorMsg, e);
			throw new IllegalArgumentException(errorMsg);
		}
		return 0;
	}
}
