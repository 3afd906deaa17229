/*
 * Stand-in for the host application's transliteration SPI: the host loads implementations of this
 * interface. Only the members this project uses are here.
 */
package in.gov.uidai.translit.spi;

import java.awt.Font;

/**
 * Writes text from English into a locale's script and back, and learns from corrections.
 */
public interface ITransliterationProvider {

	void importDB(byte[] data, boolean merge, TransliterationHints... hints);

	byte[] exportDB(String... language);

	Font getFontForLocale(String locale, int size);

	String getName();

	String getVersion();

	String[] getSupportedLocales();

	String[] getSupportedReverseLocales();

	String[] rsuggest(String text, String locale, TransliterationHints... hints);

	String rtransliterate(String text, String locale, TransliterationHints... hints);

	String[] suggest(String text, String locale, TransliterationHints... hints);

	String transliterate(String text, String locale, TransliterationHints... hints);

	void tuneEnglishToIndic(String eng, String indic, String locale, TransliterationHints... hints);

	void tuneIndicToEnglish(String indic, String eng, String locale, TransliterationHints... hints);
}
