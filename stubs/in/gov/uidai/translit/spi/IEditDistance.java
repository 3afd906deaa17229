/*
 * Stand-in for the host application's transliteration SPI: the host loads implementations of this
 * interface. Only the members this project uses are here.
 */
package in.gov.uidai.translit.spi;

/**
 * Scores how alike two texts are, each in its own locale.
 */
public interface IEditDistance {

	int findSimilarity(String text1, String locale1, String text2, String locale2,
			TransliterationHints... hints);

	boolean supports(String locale1, String locale2);
}
