package com.renrifen.cognitrans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.gov.uidai.translit.spi.ITransliterationProvider;
import in.gov.uidai.translit.spi.TransliterationHints;

import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.renrifen.cognitrans.exceptions.LanguageNotSupportedException;
import com.renrifen.cognitrans.exceptions.LengthMismatchException;

public class ProviderJobsTest {

	private final ITransliterationProvider provider = new CogniTransTransliterationProvider();

	@Test
	public void translateHintUsesTheLanguagesRules() {
		assertEquals("गांधी नगर के पास, दिल्ली", provider.transliterate("near gandhi nagar, delhi", "hi_in",
				TransliterationHints.TRANSLATE));
		assertEquals("12 गांधी मार्ग", provider.suggest("12 Gandhi Rd", "hi_in", TransliterationHints.TRANSLATE)[0]);
		// without the hint, road is only transliterated
		assertTrue(!provider.transliterate("gandhi road", "hi_in").contains("मार्ग"));
	}

	@Test
	public void ordinalsGoThroughTheNumberRulesAndBareDigitsStay() {
		assertArrayEquals(new String[] { "पहला", "पहली" }, provider.suggest("1st", "hi_in"));
		assertEquals("24वाँ", provider.transliterate("24th", "hi_in"));
		assertEquals("24वीं", provider.suggest("24th", "hi_in")[1]);
		assertEquals("रूम 24, 3  अन्द  5", provider.transliterate("room 24, 3 & 5", "hi_in"));
	}

	@Test
	public void tunedWordsAnswerFirstAndMostCountedWins() {
		provider.tuneEnglishToIndic("sunil", "सुनील", "hi_in");
		assertEquals("सुनील", provider.transliterate("Sunil", "hi_in"));
		provider.tuneIndicToEnglish("सुनिल", "sunil", "hi_in");
		provider.tuneIndicToEnglish("सुनिल", "sunil", "hi_in");
		assertEquals(Arrays.asList("सुनिल", "सुनील"), Arrays.asList(provider.suggest("sunil", "hi_in")).subList(0, 2));
	}

	@Test
	public void nameWordCountsMustAgreeButAddressCountsNeedNot() {
		try {
			provider.tuneEnglishToIndic("mohan lal", "मोहन", "mr_in");
			fail();
		} catch (LengthMismatchException e) {
		}
		provider.tuneEnglishToIndic("mohan", "मोहान लाल", "mr_in", TransliterationHints.ADDRESS);
		assertEquals("मोहान", provider.transliterate("mohan", "mr_in"));
	}

	@Test
	public void importReadsTheOldFormatToo() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeInt(1);
		out.writeObject(Language.TELUGU);
		out.writeInt(1);
		out.writeUTF("gopal");
		out.writeUTF("గోపాల్");
		out.writeInt(0);
		out.close();
		provider.importDB(bytes.toByteArray(), true);
		assertEquals("గోపాల్", provider.transliterate("gopal", "te_in"));
	}

	static class Probe implements Serializable {
		static boolean read;

		private void readObject(ObjectInputStream in) {
			read = true;
		}
	}

	@Test
	public void importRefusesAnyObjectButTheLanguage() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeInt(1);
		out.writeObject(new Probe());
		out.close();
		try {
			provider.importDB(bytes.toByteArray(), true);
			fail();
		} catch (IllegalArgumentException e) {
		}
		assertFalse(Probe.read);
	}

	@Test
	public void answersItsQueries() {
		assertEquals("CogniTrans", provider.getName());
		assertEquals("2.5.3", provider.getVersion());
		List<String> locales = Arrays.asList(provider.getSupportedLocales());
		assertTrue(locales.containsAll(Arrays.asList("hi_in", "ta_in", "ur_in", "hindi", "en_in")));
		assertEquals(locales, Arrays.asList(provider.getSupportedReverseLocales()));
	}

	@Test
	public void unknownLocalesAndEnglishAsATargetAreRefused() {
		for (String locale : new String[] { "xx_in", "en_in" }) {
			try {
				provider.transliterate("kamal", locale);
				fail(locale);
			} catch (LanguageNotSupportedException e) {
			}
		}
		try {
			provider.getFontForLocale("xx_in", 12);
			fail();
		} catch (LanguageNotSupportedException e) {
		}
	}

	@Test
	public void fontsDisplayTheirScript() {
		Font hindi = provider.getFontForLocale("hi_in", 14);
		assertEquals(14, hindi.getSize());
		assertTrue(hindi.canDisplay('क'));
		assertTrue(provider.getFontForLocale("Tamil", 12).canDisplay('க'));
	}
}
