package com.renrifen.cognitrans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.gov.uidai.translit.spi.ITransliterationProvider;

import java.util.Arrays;

import org.junit.Test;

public class TransliterationTest {

	private final ITransliterationProvider provider = new CogniTransTransliterationProvider();

	@Test
	public void transliteratesIntoHindiAndTamil() {
		assertEquals("कमल", provider.transliterate("kamal", "hi_in"));
		assertEquals("கமல்", provider.transliterate(" Kamal ", "TA_IN"));
	}

	@Test
	public void suggestGivesTheOptionsBestFirst() {
		String[] options = provider.suggest("ram kumar", "hi_in");
		assertEquals("राम कुमार", options[0]);
		assertTrue(options.length > 1);
	}

	@Test
	public void reverseTransliteratesOnlyTheScriptsWords() {
		assertEquals("hello ram kumar, 12", provider.rtransliterate("hello राम कुमार, 12", "hi_in"));
	}

	@Test
	public void reverseSuggestGivesTheDictionaryWordThenTheShortest() {
		assertArrayEquals(new String[] { "ram", "rama", "raam", "raama" }, provider.rsuggest("राम", "hi_in"));
		assertEquals(Arrays.asList("ram kumar"), Arrays.asList(provider.rsuggest("राम कुमार", "hi_in")));
	}
}
