package com.renrifen.cognitrans.engine;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import com.renrifen.cognitrans.Language;

public class UserDictionaryTest {

	@Test
	public void lookupsAndStoresWaitForTheWordsBeingAdded() throws Exception {
		final UserDictionary dict = new UserDictionary(Language.HINDI, false);
		Thread adder = new Thread() {
			public void run() {
				for (int i = 0; i < 5000; i++)
					dict.addUserWord("ram", "राम" + i);
			}
		};
		adder.start();
		while (adder.isAlive()) {
			dict.get("ram");
			dict.store(new ObjectOutputStream(new ByteArrayOutputStream()));
		}
		assertEquals(5000, dict.get("ram").size());
	}
}
