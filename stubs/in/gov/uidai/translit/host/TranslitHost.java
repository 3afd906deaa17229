/*
 * Stand-in for the host application that loads transliteration plug-ins. It finds the provider and
 * the edit distance with java.util.ServiceLoader, reads one call a line from standard input
 * (fields separated by tabs, trailing TransliterationHints names passed as hints), runs it through
 * the SPI and prints one result line.
 */
package in.gov.uidai.translit.host;

import in.gov.uidai.translit.spi.IEditDistance;
import in.gov.uidai.translit.spi.ITransliterationProvider;
import in.gov.uidai.translit.spi.TransliterationHints;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ServiceLoader;

public class TranslitHost {

	public static void main(String[] args) throws Exception {
		ITransliterationProvider provider = ServiceLoader.load(ITransliterationProvider.class).iterator().next();
		IEditDistance distance = ServiceLoader.load(IEditDistance.class).iterator().next();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty())
				continue;
			ArrayList<String> f = new ArrayList<String>(Arrays.asList(line.split("\t")));
			ArrayList<TransliterationHints> hints = new ArrayList<TransliterationHints>();
			while (f.size() > 1 && isHint(f.get(f.size() - 1)))
				hints.add(0, TransliterationHints.valueOf(f.remove(f.size() - 1)));
			TransliterationHints[] h = hints.toArray(new TransliterationHints[0]);
			try {
				out.println(call(provider, distance, f, h));
			} catch (Exception e) {
				out.println(e.getClass().getName() + ": " + e.getMessage());
			}
		}
	}

	private static boolean isHint(String field) {
		for (TransliterationHints h : TransliterationHints.values())
			if (h.name().equals(field))
				return true;
		return false;
	}

	private static String call(ITransliterationProvider p, IEditDistance d, ArrayList<String> f,
			TransliterationHints[] h) throws Exception {
		String cmd = f.get(0);
		if (cmd.equals("transliterate"))
			return p.transliterate(f.get(1), f.get(2), h);
		if (cmd.equals("suggest"))
			return String.join("\t", p.suggest(f.get(1), f.get(2), h));
		if (cmd.equals("rtransliterate"))
			return p.rtransliterate(f.get(1), f.get(2), h);
		if (cmd.equals("rsuggest"))
			return String.join("\t", p.rsuggest(f.get(1), f.get(2), h));
		if (cmd.equals("tune")) {
			p.tuneEnglishToIndic(f.get(1), f.get(2), f.get(3), h);
			return "tuned";
		}
		if (cmd.equals("tuneindic")) {
			p.tuneIndicToEnglish(f.get(1), f.get(2), f.get(3), h);
			return "tuned";
		}
		if (cmd.equals("export")) {
			byte[] data = p.exportDB(f.subList(2, f.size()).toArray(new String[0]));
			Files.write(Paths.get(f.get(1)), data);
			return "exported " + data.length + " bytes";
		}
		if (cmd.equals("import")) {
			p.importDB(Files.readAllBytes(Paths.get(f.get(1))), true, h);
			return "imported";
		}
		if (cmd.equals("similarity"))
			return String.valueOf(d.findSimilarity(f.get(1), f.get(2), f.get(3), f.get(4), h));
		if (cmd.equals("supports"))
			return String.valueOf(d.supports(f.get(1), f.get(2)));
		if (cmd.equals("locales"))
			return p.getName() + "\t" + p.getVersion() + "\t" + String.join(",", p.getSupportedLocales())
					+ "\t" + String.join(",", p.getSupportedReverseLocales());
		if (cmd.equals("font"))
			return String.valueOf(p.getFontForLocale(f.get(1), Integer.parseInt(f.get(2))));
		return "unknown call: " + cmd;
	}
}
