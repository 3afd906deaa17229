package com.renrifen.cognitrans;

import com.renrifen.cognitrans.engine.OldUserDictException;
import com.renrifen.cognitrans.exceptions.LanguageNotSupportedException;
import com.renrifen.cognitrans.exceptions.LengthMismatchException;
import com.renrifen.util.CogniLogger;
import com.renrifen.util.Util;

import in.gov.uidai.translit.spi.ITransliterationProvider;
import in.gov.uidai.translit.spi.TransliterationHints;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared provider state. Every table below is static, so all instances use the same languages,
 * engines and dictionaries; engines are built lazily on the first call for a language.
 */
public class CogniTransTransliterationProvider implements
ITransliterationProvider {

	/**
	 * All the languages that has been loaded
	 */
	private static Hashtable<String, Language> languages = new Hashtable<String, Language>();

	/**
	 * Engine combines knowledge about transliteration from different sources.
	 * Sources include User Dictionary, Word Dictionary and the Language Model.
	 * These knowledge sources are brought together
	 */
	private static Hashtable<String, CogniTransEngine> engines = new Hashtable<String, CogniTransEngine>();

	/**
	 * reverse transliteration engines
	 */
	private static Hashtable<String, CogniTransLanguage> rtEngines = new Hashtable<String, CogniTransLanguage>();

	/**
	 * One entry per Language, while the alias tables hold one per alias. Export walks this map so
	 * each language is written once.
	 */
	private static HashMap<Language, CogniTransEngine> allEngines = new HashMap<Language, CogniTransEngine>();

	/**
	 * Instances not yet finalized. All of them share the engines above.
	 */
	private static int instances;

	static Hashtable<String, CogniTransTranslator> translators = new Hashtable<String, CogniTransTranslator>();
	private static CogniTransLanguageFactory factory = new CogniTransLanguageFactory();
	private static CogniTransEditDistance editDistance = new CogniTransEditDistance();

	/**
	 * location for auto persistence address and name dictionaries
	 */
	static String persistenceLocation;

	private static final String IMPORT_FAILED = "The dictionary could not be imported";

	public static String getPersistenceLocation() {
		return persistenceLocation;
	}

	static void setPersistenceLocation(String persistenceLocation) {
		CogniTransTransliterationProvider.persistenceLocation = persistenceLocation;
	}

	/**
	 * this function should manage all the initialization of the engines and
	 * languages
	 * 
	 * @param language
	 *            code for the language
	 * @return the engine for the language
	 */
	private static synchronized CogniTransEngine checkAndAddLanguage(
			String language, TransliterationHints... hints) {

		// Cached engines return without building anything. The method holds the class lock, the
		// same lock exportDB takes to copy allEngines.
		CogniTransEngine engine = engines.get(language);
		if (engine != null) {
			// The requested language is present. No need to add
			return engine;
		}

		// The PERSIST hint only matters when the engine is created; later calls with other hints
		// reuse that engine.
		boolean persistSync = shouldWePersist(hints);

		// Synchronized block in the class - not instance
		synchronized (CogniTransTransliterationProvider.class) {

			if (engine == null) {
				CogniLogger.info("Adding: " + language);
				Language lang = languages.get(language);
				// create the engine for the language
				try {
					// An alias missing from languages gives a null Language here. The resulting
					// NullPointerException is reported as LanguageNotSupportedException.
					addLanguage(lang, persistSync);
				} catch (NullPointerException e) {
					String msg = "Input language code currently not supported: "
							+ language;
					CogniLogger.error(msg, e);
					throw new LanguageNotSupportedException(msg);
				}
				engine = engines.get(language);
			}
		}
		return engine;
	}

	/**
	 * Callers must hold the class lock. This creates the per-language directory under
	 * persistenceLocation, then one engine, reverse language and translator shared by every alias.
	 */
	private static void addLanguage(Language l, boolean persistSync) {
		// create the location to store the userdictionary
		String langDir = Language.getLanguageName(l);
		File file = new File(persistenceLocation, langDir);
		if (file != null && !file.isDirectory())
			file.mkdir();

		CogniTransEngine engine = new CogniTransEngine(l, persistSync);
		CogniTransLanguage lang = factory.create(l);
		CogniTransTranslator translator = new CogniTransTranslator(lang, engine);
		// Rules are read from "<language name>/xln.rules".
		translator.load(Language.getLanguageName(l) + "/" + "xln.rules");
		// Aliases are stored lowercase because every lookup trims and lowercases the locale first.
		for (String alias : Language.getAliases(l)) {
			// add all aliases
			String al = alias.toLowerCase();

			rtEngines.put(al, lang);

			engines.put(al, engine);

			translators.put(al, translator);
		}
		allEngines.put(l, engine);
	}

	private static synchronized void addLanguageAliases(Language l) {
		// add aliases for the language
		for (String alias : Language.getAliases(l)) {
			String al = alias.toLowerCase();
			languages.put(al, l);
		}
	}

	/**
	 * Each instance is counted for finalize. Re-registering aliases puts the same values again.
	 * The persistence location is reread from the classpath resource on every construction.
	 */
	public CogniTransTransliterationProvider() {
		synchronized (CogniTransTransliterationProvider.class) {
			instances++;
		}
		CogniLogger.info("CogniTrans Version no: " + getVersion());
		// load different languages and add aliases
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

		Properties prop = new Properties();
		try (InputStream config = this.getClass().getResourceAsStream(
				"/renrifen-config.properties")) {
			prop.load(config);
			setPersistenceLocation(prop.getProperty("persistencedirectory"));
			File file = new File(getPersistenceLocation());
			if (!file.isDirectory())
				file.mkdir();
		} catch (IOException e) {
			CogniLogger.error(
					"Could not create renrifen auto-persistence location", e);
		}
	}

	/**
	 * Opens an imported dictionary stream. The Language of each dictionary is the only object
	 * that the stream holds, so no other class is resolved.
	 * 
	 * @param in
	 *            the imported bytes
	 * @return the stream to read the dictionaries from
	 */
	private static ObjectInputStream openImport(ByteArrayInputStream in)
			throws IOException {
		// Only Language and java.lang.Enum may be resolved. A stream naming any other class fails
		// with InvalidClassException, which importDB reports as IllegalArgumentException.
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				String name = desc.getName();
				// A serialized enum constant also carries the java.lang.Enum descriptor, so that
				// class has to pass as well.
				if (!name.equals(Language.class.getName())
						&& !name.equals(Enum.class.getName()))
					throw new InvalidClassException(name,
							"not a part of an imported dictionary");
				return super.resolveClass(desc);
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.gov.uidai.translit.spi.ITransliterationProvider#importDB(byte[],
	 * boolean)
	 */
	@Override
	public void importDB(byte[] data, boolean merge,
			TransliterationHints... hints) {
		// Stream layout: an int count, then for each entry a Language object followed by that
		// engine's dictionary data, as exportDB writes it.
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			ObjectInputStream reader = openImport(in);
			// TODO - clear all the user and other dictionary that are present

			// read(language, user-dictionary, error-dictionary)
			int count = reader.readInt();
			for (int i = 0; i < count; i++) {
				Language lang = (Language) reader.readObject();
				// Do we have the engine? If yes, update the dictionary
				if (languages.containsValue(lang)) {
					// load all the user dictionaries
					String language = Language.getAliases(lang)[0];

					// get all the necessary objects
					CogniTransEngine engine = checkAndAddLanguage(language,
							hints);

					// finally read the object from the stream
					engine.load(reader);
					// commit the loaded dictionaries
					engine.commitUserDict();
				} else {
					CogniLogger
							.error("engine for language not found: " + lang);
				}
			}
		} catch (OldUserDictException e) {
			CogniLogger.info("dictionary to be loaded is in old format", e);
			in = new ByteArrayInputStream(data);
			try {
				ObjectInputStream reader = openImport(in);
				// TODO - clear all the user and other dictionary that are
				// present

				// read(language, user-dictionary, error-dictionary)
				int count = reader.readInt();
				for (int i = 0; i < count; i++) {
					Language lang = (Language) reader.readObject();
					// Do we have the engine? If yes, update the dictionary
					if (languages.containsValue(lang)) {
						// load all the user dictionaries
						String language = Language.getAliases(lang)[0];

						// get all the necessary objects
						CogniTransEngine engine = checkAndAddLanguage(
								language, hints);

						// finally read the object from the stream
						engine.loadOld(reader);
						// commit the loaded dictionaries
						engine.commitUserDict();
					} else {
						CogniLogger.error("engine for language not found: "
								+ lang);
					}
				}
			} catch (IOException e1) {
				CogniLogger.info("User Dictionary not found in the InputStream",
						e1);
				throw new IllegalArgumentException(IMPORT_FAILED, e1);
			} catch (ClassNotFoundException e1) {
				CogniLogger.info(
						"The Language object in the dictionary could not be read",
						e1);
				throw new IllegalArgumentException(IMPORT_FAILED, e1);
			}
		} catch (IOException e) {
			CogniLogger
					.info("User Dictionary Not found in the InputStream", e);
			throw new IllegalArgumentException(IMPORT_FAILED, e);
		} catch (ClassNotFoundException e) {
			CogniLogger.info(
					"The Language object in the dictionary could not be read",
					e);
			throw new IllegalArgumentException(IMPORT_FAILED, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.gov.uidai.translit.spi.ITransliterationProvider#exportDB()
	 */
	@Override
	public byte[] exportDB(String... language) {
		// A copy taken under the lock that adds languages stands for the shared table here
		HashMap<Language, CogniTransEngine> allEngines;
		synchronized (CogniTransTransliterationProvider.class) {
			allEngines = new HashMap<Language, CogniTransEngine>(
					CogniTransTransliterationProvider.allEngines);
		}
		ArrayList<Language> exportLangs = new ArrayList<Language>();
		for (String languageAlias : language) {
			languageAlias = languageAlias.trim().toLowerCase();
			Language lang = languages.get(languageAlias);
			// An unknown alias gives a null Language, which has no engine and is skipped.
			if (allEngines.get(lang) != null)
				exportLangs.add(lang);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// useful where server wants to export the entire db
		// client would want to export the langauge params
		if (language.length == 0 || exportLangs.size() == 0) {
			try {
				ObjectOutputStream writer = new ObjectOutputStream(out);
				// total no of languages
				writer.writeInt(allEngines.size());
				for (Map.Entry<Language, CogniTransEngine> entry : allEngines
						.entrySet()) {
					Language lang = entry.getKey();
					CogniTransEngine engine = entry.getValue();
					writer.writeObject(lang);
					engine.store(writer);
				}
				writer.close();
			} catch (IOException e) {
				// cannot do much about this
				CogniLogger.error("Could not stream data to Output Byte Stream",
						e);
			}
			// used for client
		} else {
			try {
				ObjectOutputStream writer = new ObjectOutputStream(out);
				if (allEngines.size() != 0) {
					// total no of languages to be exported
					writer.writeInt(exportLangs.size());
					// Go through all(selected) engines
					for (Map.Entry<Language, CogniTransEngine> entry : allEngines
							.entrySet()) {
						Language lang = entry.getKey();
						// Export only the selected engines
						if (exportLangs.contains(lang)) {
							CogniTransEngine engine = entry.getValue();
							writer.writeObject(lang);
							engine.store(writer);
						}
					}
				}
				writer.close();
			} catch (IOException e) {
				// cannot do much about this
				CogniLogger.error("Could not stream data to Output Byte Stream",
						e);
			}
		}
		// After an IOException, whatever bytes were written so far are returned.
		return out.toByteArray();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.gov.uidai.translit.spi.ITransliterationProvider#getFontForLocale(
	 * java.lang.String, int)
	 */
	@Override
	public Font getFontForLocale(String locale, int size) {
		Language lang = languages.get(locale.trim().toLowerCase());
		if (lang == null)
			throw new LanguageNotSupportedException(
					"Input language code currently not supported: " + locale);
		try {
			// The font file is named by the language and scaled with deriveFont. Any failure
			// returns null instead of throwing.
			return Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(
					Util.loadBinFile("fonts/" + Language.getLanguageFont(lang))))
					.deriveFont((float) size);
		} catch (Exception e) {
			CogniLogger.error("Could not load the font for: " + locale, e);
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.gov.uidai.translit.spi.ITransliterationProvider#getName()
	 */
	@Override
	public String getName() {
		return "CogniTrans";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.gov.uidai.translit.spi.ITransliterationProvider#getVersion()
	 */
	@Override
	public String getVersion() {
		return "2.5.3";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.gov.uidai.translit.spi.ITransliterationProvider#getSupportedLocales
	 * ()
	 */
	@Override
	public String[] getSupportedLocales() {
		// Lists every alias, not one entry per language, in Hashtable iteration order.
		String[] ret = new String[languages.size()];

		int i = 0;
		for (String key : languages.keySet()) {
			ret[i] = key;
			i++;
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.gov.uidai.translit.spi.ITransliterationProvider#getSupportedReverseLocales
	 * ()
	 */
	@Override
	public String[] getSupportedReverseLocales() {
		// TODO - fill this list
		return getSupportedLocales();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.gov.uidai.translit.spi.ITransliterationProvider#rsuggest(java.lang.
	 * String, java.lang.String, in.gov.uidai.translit.spi.TransliterationHints[]
	 * )
	 */
	@Override
	public String[] rsuggest(String text, String locale,
			TransliterationHints... hints) {
		locale = locale.trim().toLowerCase();
		CogniLogger.debug("reverse trans: " + text + " into: " + locale);

		// Check if this is a one word input.
		String[] words = text.split("[ ]+");

		if (words.length > 1) {
			// more than one word. do not support suggestions.
			// Just return the first word as best suggestion.
			return new String[] { rtransliterate(text, locale, hints) };
		}

		// Accepts any unicode in indic languages
		checkAndAddLanguage(locale, hints);
		CogniTransLanguage lang = rtEngines.get(locale);
		String[] ret = lang.reverseTransliterate(text);

		CogniLogger.debug("reverse trans o/p: " + Arrays.toString(ret));
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.gov.uidai.translit.spi.ITransliterationProvider#rtransliterate(java
	 * .lang.String, java.lang.String,
	 * in.gov.uidai.translit.spi.TransliterationHints[])
	 */
	@Override
	public String rtransliterate(String text, String locale,
			TransliterationHints... hints) {

		locale = locale.trim().toLowerCase();
		CogniLogger.debug("reverse trans: " + text + " into: " + locale);
		checkAndAddLanguage(locale, hints);

		CogniTransLanguage lang = rtEngines.get(locale);

		StringBuffer sb = new StringBuffer();
		// This pattern is used to split Indic text from other non-Indic
		// languages
		Pattern p = Pattern.compile("[\u0600-\u0d7f\u200D\u200C]+");
		Matcher result = p.matcher(text);
		while (result.find()) {
			String word = result.group();
			String[] xlitWords = lang.reverseTransliterate(word);
			// We just take the first option
			if (xlitWords.length > 0)
				result.appendReplacement(sb, xlitWords[0].toLowerCase());
			else
				result.appendReplacement(sb, "");
		}
		result.appendTail(sb);
		String ret = sb.toString();
		CogniLogger.debug("reverse trans o/p: " + ret);
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.gov.uidai.translit.spi.ITransliterationProvider#suggest(java.lang.String
	 * , java.lang.String,
	 * in.gov.uidai.translit.spi.TransliterationHints[])
	 */
	@Override
	public String[] suggest(String text, String locale,
			TransliterationHints... hints) {
		text = text.trim();
		locale = locale.trim().toLowerCase();

		CogniLogger.debug("transliterate: " + text + " into: " + locale);
		CogniTransEngine engine = checkAndAddLanguage(locale, hints);
		// replace the special chars with normal english words. After
		// transliteration, we could get words like 24th and this could be
		// translated to an equivalent indian word correctly
		for (String key : CogniTransEngine.splCharsReplacement.keySet()) {
			String value = CogniTransEngine.splCharsReplacement.get(key);
			text = text.replace(key, value);
		}
		// With the TRANSLATE hint and a translator for the locale, the translator's output is
		// returned. Otherwise the engine transliterates.
		if (shouldTranslate(hints)) {
			CogniTransTranslator translator = translators.get(locale);
			if (translator != null) {
				// we got the translator. just get the results. no further
				// processing
				String[] ret = translator.translate(text);
				CogniLogger.debug("transliteration options o/p: "
						+ Arrays.toString(ret));
				return ret;
			}
		}
		String[] ret = engine.transliterate(text);

		CogniLogger.debug("transliteration options o/p: " + Arrays.toString(ret));
		return ret;
	}

	private boolean shouldTranslate(TransliterationHints... hints) {
		for (TransliterationHints hint : hints)
			if (hint.equals(TransliterationHints.TRANSLATE))
				return true;
		return false;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.gov.uidai.translit.spi.ITransliterationProvider#transliterate(java
	 * .lang.String, java.lang.String,
	 * in.gov.uidai.translit.spi.TransliterationHints[])
	 */
	@Override
	public String transliterate(String text, String locale,
			TransliterationHints... hints) {
		text = text.trim();
		locale = locale.trim().toLowerCase();

		CogniLogger.debug("transliterate: " + text + " into: " + locale);
		CogniTransEngine engine = checkAndAddLanguage(locale, hints);
		// replace the special chars with normal english words. After
		// transliteration, we could get words like 24th and this could be
		// translated to an equivalent indian word correctly
		for (String key : CogniTransEngine.splCharsReplacement.keySet()) {
			String value = CogniTransEngine.splCharsReplacement.get(key);
			// Here keys are regular expressions and values replacement strings.
			text = text.replaceAll(key, value);
		}
		if (shouldTranslate(hints)) {
			CogniTransTranslator translator = translators.get(locale);
			if (translator != null) {
				// we got the translator. just get the results. no further
				// processing
				String[] ret = translator.translate(text);
				CogniLogger.debug("transliteration options o/p: "
						+ Arrays.toString(ret));
				return ret[0];
			}
		}
		String[] ret = engine.transliterate(text);

		CogniLogger.debug("transliteration options o/p: " + Arrays.toString(ret));
		// Expects at least one option from the engine.
		return ret[0];
	}

	@Override
	public void tuneEnglishToIndic(String eng, String indic, String locale,
			TransliterationHints... hints) {
		CogniLogger.debug("Tuning: " + eng + " with " + indic);
		locale = locale.trim().toLowerCase();

		CogniTransEngine engine = checkAndAddLanguage(locale, hints);
		CogniTransLanguage lang = rtEngines.get(locale);

		if (engine == null || lang == null)
			return;

		boolean isAddress = isAddress(hints);
		ArrayList<String> words = lang.getValidWords(indic);

		Pattern p = Pattern.compile("[a-zA-Z]+");
		Matcher m = p.matcher(eng);
		// For names, the number of Latin letter runs must equal the number of Indic words. For
		// example, "Ram Kumar" needs two Indic words. Addresses skip this check.
		if (!isAddress) {
			int length = 0;
			while (m.find()) {
				length++;
			}
			if (length != words.size()) {
				String errorMsg = "eng: " + eng + ", indic: " + indic + " "
						+ words.toString();
				CogniLogger.error(errorMsg);
				throw new LengthMismatchException(
						"The lengths of the names do not match: " + errorMsg);
			}
		}
		// A fresh matcher, because counting consumed the previous one.
		m = p.matcher(eng);

		while (m.find()) {
			String engWord = m.group().toLowerCase();
			if (isAddress) {
				// Each English word is paired with its most similar Indic word and kept only at a
				// score of 50 or more. Ties keep the earlier word.
				int maxScore = 0;
				String bestWord = null;
				for (String indicWord : words) {
					int score = editDistance.findSimilarity(engWord, "english",
							indicWord, locale, TransliterationHints.ADDRESS);
					if (score > maxScore) {
						maxScore = score;
						bestWord = indicWord;
					}
				}
				if (maxScore >= 50 && bestWord != null)
					engine.addWord(engWord, bestWord);
			} else {
				int maxScore = 0;
				String bestWord = null;
				for (String indicWord : words) {
					int score = editDistance.findSimilarity(engWord, "english",
							indicWord, locale, TransliterationHints.NAME);
					if (score > maxScore) {
						maxScore = score;
						bestWord = indicWord;
					}
				}
				if (maxScore >= 50 && bestWord != null)
					engine.addWord(engWord, bestWord);
			}
		}
		try {
			// The additions persist only here; a failure is rethrown unchecked.
			engine.commitUserDict();
		} catch (IOException e) {
			CogniLogger.error("Name dictionary is corrupt", e);
			throw new UncheckedIOException("The tuned words could not be saved", e);
		}
	}

	@Override
	public void tuneIndicToEnglish(String indic, String eng, String locale,
			TransliterationHints... hints) {
		// Adds the same English-to-Indic pairs as tuneEnglishToIndic.
		CogniLogger.debug("Tuning: " + eng + " with " + indic);

		locale = locale.trim().toLowerCase();
		CogniTransEngine engine = checkAndAddLanguage(locale, hints);
		CogniTransLanguage lang = rtEngines.get(locale);

		if (engine == null || lang == null)
			return;

		boolean isAddress = isAddress(hints);
		ArrayList<String> words = lang.getValidWords(indic);

		Pattern p = Pattern.compile("[a-zA-Z]+");
		Matcher m = p.matcher(eng);
		if (!isAddress) {
			int length = 0;
			while (m.find()) {
				length++;
			}
			if (length != words.size()) {
				String errorMsg = "eng: " + eng + ", indic: " + indic + " "
						+ words.toString();
				CogniLogger.error(errorMsg);
				throw new LengthMismatchException(
						"The lengths of the names do not match: " + errorMsg);
			}
		}
		m = p.matcher(eng);

		while (m.find()) {
			String engWord = m.group().toLowerCase();
			if (isAddress) {
				int maxScore = 0;
				String bestWord = null;
				for (String indicWord : words) {
					int score = editDistance.findSimilarity(engWord, "english",
							indicWord, locale, TransliterationHints.ADDRESS);
					if (score > maxScore) {
						maxScore = score;
						bestWord = indicWord;
					}
				}
				if (maxScore >= 50 && bestWord != null)
					engine.addWord(engWord, bestWord);
			} else {
				int maxScore = 0;
				String bestWord = null;
				for (String indicWord : words) {
					int score = editDistance.findSimilarity(engWord, "english",
							indicWord, locale, TransliterationHints.NAME);
					if (score > maxScore) {
						maxScore = score;
						bestWord = indicWord;
					}
				}
				if (maxScore >= 50 && bestWord != null)
					engine.addWord(engWord, bestWord);
			}
		}
		try {
			engine.commitUserDict();
		} catch (IOException e) {
			CogniLogger.error("Name dictionary is corrupt", e);
			throw new UncheckedIOException("The tuned words could not be saved", e);
		}
	}

	private static boolean isAddress(TransliterationHints... hints) {
		for (TransliterationHints hint : hints)
			if (hint.equals(TransliterationHints.ADDRESS))
				return true;
		return false;
	}

	private static boolean shouldWePersist(TransliterationHints... hints) {
		boolean persistSync = false;
		for (TransliterationHints x : hints) {
			if (x.equals(TransliterationHints.PERSIST)) {
				persistSync = true;
				break;
			}
		}
		return persistSync;
	}

	// close all the engines - close the jdbm connection - with the last instance
	@Override
	protected void finalize() throws Throwable {
		synchronized (CogniTransTransliterationProvider.class) {
			// Only the last instance to be finalized closes the shared dictionaries; earlier ones
			// just decrement the count.
			if (--instances > 0) {
				super.finalize();
				return;
			}
		}
		CogniLogger.info("attempting to close all open jdbm connections");
		for (Map.Entry<String, CogniTransEngine> engine : engines.entrySet()) {
			// A failure closing one dictionary is logged and the remaining ones are still closed.
			try {
				engine.getValue().closeUserDict();
			} catch (Exception e) {
				CogniLogger.debug(e.getMessage() + ": " + engine.getKey()
						+ " Name dictionary may be corrupt");
			}
		}
		super.finalize();
	}
}
