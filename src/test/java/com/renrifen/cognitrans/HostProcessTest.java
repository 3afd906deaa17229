package com.renrifen.cognitrans;

import static org.junit.Assert.assertEquals;

import in.gov.uidai.translit.spi.TransliterationHints;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Each call runs the host stand-in in a process of its own, as a later start of the host would.
 */
public class HostProcessTest {

	private static List<String> host(String... calls) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "in.gov.uidai.translit.host.TranslitHost")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		OutputStream in = p.getOutputStream();
		in.write((String.join("\n", calls) + "\n").getBytes(StandardCharsets.UTF_8));
		in.close();
		byte[] out = new byte[1 << 16];
		int n = 0, r;
		while ((r = p.getInputStream().read(out, n, out.length - n)) > 0)
			n += r;
		p.waitFor();
		return Arrays.asList(new String(out, 0, n, StandardCharsets.UTF_8).split("\n"));
	}

	private static void clear(String language) {
		File[] files = new File("target/cognitrans-data", language).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
	}

	@Test
	public void persistedWordsOutliveTheProcess() throws Exception {
		clear("gujarati");
		assertEquals(Arrays.asList("tuned", "કમાલ"),
				host("tune\tkamal\tકમાલ\tgu_in\tPERSIST", "transliterate\tkamal\tgu_in"));
		assertEquals(Arrays.asList("કમાલ"), host("transliterate\tkamal\tgu_in\tPERSIST"));
		assertEquals(Arrays.asList("કમલ"), host("transliterate\tkamal\tgu_in"));
	}

	@Test
	public void exportedWordsImportIntoAnotherHost() throws Exception {
		File one = File.createTempFile("one", ".db"), all = File.createTempFile("all", ".db");
		host("tune\tkamal\tகமால்\tta_in", "tune\tkamal\tકમાલ\tgu_in", "export\t" + one + "\tta_in",
				"export\t" + all);
		assertEquals(Arrays.asList("கமல்", "imported", "கமால்", "કમલ"), host("transliterate\tkamal\tta_in",
				"import\t" + one, "transliterate\tkamal\tta_in", "transliterate\tkamal\tgu_in"));
		assertEquals(Arrays.asList("imported", "கமால்", "કમાલ"),
				host("import\t" + all, "transliterate\tkamal\tta_in", "transliterate\tkamal\tgu_in"));
		Files.delete(one.toPath());
		Files.delete(all.toPath());
	}

	@Test
	public void anotherProvidersEndLeavesTheSharedDictionariesOpen() throws Exception {
		clear("kannada");
		CogniTransTransliterationProvider provider = new CogniTransTransliterationProvider();
		provider.transliterate("kamal", "kn_in", TransliterationHints.PERSIST);
		// another provider ends: it is finalized before its reference is enqueued
		ReferenceQueue<Object> ended = new ReferenceQueue<Object>();
		PhantomReference<Object> other = new PhantomReference<Object>(new CogniTransTransliterationProvider(), ended);
		for (int i = 0; i < 100 && ended.poll() != other; i++) {
			System.gc();
			System.runFinalization();
		}
		provider.tuneEnglishToIndic("kamal", "ಕಮಾಲ್", "kn_in");
		assertEquals(Arrays.asList("ಕಮಾಲ್"), host("transliterate\tkamal\tkn_in\tPERSIST"));
	}
}
