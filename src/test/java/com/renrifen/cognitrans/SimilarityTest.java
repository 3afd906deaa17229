package com.renrifen.cognitrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.gov.uidai.translit.spi.IEditDistance;
import in.gov.uidai.translit.spi.TransliterationHints;

import org.junit.Test;

import com.renrifen.cognitrans.exceptions.LanguageMismatchException;
import com.renrifen.cognitrans.exceptions.LanguageNotSupportedException;

public class SimilarityTest {

	private final IEditDistance distance = new CogniTransEditDistance();

	private int name(String t1, String l1, String t2, String l2) {
		return distance.findSimilarity(t1, l1, t2, l2, TransliterationHints.NAME);
	}

	private int address(String t1, String t2) {
		return distance.findSimilarity(t1, "en_in", t2, "hi_in", TransliterationHints.ADDRESS);
	}

	@Test
	public void namesMatchAcrossScripts() {
		int same = name("ram kumar", "en_in", "राम कुमार", "hi_in");
		assertTrue(same >= 70);
		assertTrue(name("राम कुमार", "hi_in", "ram kumar", "en_in") >= 70);
		assertTrue(name("ram kumar", "en_in", "सीता देवी", "hi_in") < 50);
		// word order and initials lower the score, without making it a different name
		int swapped = name("kumar ram", "en_in", "राम कुमार", "hi_in");
		int initial = name("r kumar", "en_in", "राम कुमार", "hi_in");
		assertTrue(swapped < same && swapped >= 70);
		assertTrue(initial < same && initial >= 70);
		assertEquals(100, name("ram kumar", "en_in", "ramkumar", "en_in"));
	}

	@Test
	public void addressesMatchAcrossScriptsAndHouseNumbersOnlyExactly() {
		int same = address("12 gandhi road, delhi", "12 गांधी मार्ग, दिल्ली");
		assertTrue(same >= 70);
		assertTrue(address("13 gandhi road, delhi", "12 गांधी मार्ग, दिल्ली") < same);
		assertTrue(address("5 sharma street, lakshmi nagar", "12 गांधी मार्ग, दिल्ली") < 50);
		// "के" alone is not the Hindi for "near", though it begins it
		assertTrue(address("near", "के") < 50);
	}

	@Test
	public void supportsOnlyKnownLocales() {
		assertTrue(distance.supports("hi_in", "EN_IN"));
		assertFalse(distance.supports("hi_in", "xx"));
	}

	@Test
	public void textsInAnotherScriptThanTheirLocaleAreRefused() {
		String[][] wrong = { { "राम", "en_in", "राम", "hi_in" }, { "ram", "en_in", "ram", "hi_in" },
				{ "ram", "xx_in", "राम", "hi_in" } };
		for (String[] w : wrong) {
			try {
				name(w[0], w[1], w[2], w[3]);
				fail(w[2]);
			} catch (LanguageMismatchException e) {
				assertTrue(w[1].equals("en_in"));
			} catch (LanguageNotSupportedException e) {
				assertEquals("xx_in", w[1]);
			}
		}
	}
}
