/*
 * Stand-in for the host application's transliteration SPI: the host hands this type to the
 * plug-in. Only the constants this project uses are here.
 */
package in.gov.uidai.translit.spi;

/**
 * Hints that a caller passes along with a transliteration request.
 */
public enum TransliterationHints {
	NAME, ADDRESS, PERSIST, TRANSLATE
}
