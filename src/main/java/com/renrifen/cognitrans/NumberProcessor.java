/*
 * Turns a numeral string into localized strings for a given language. numProc sends each language
 * to its own method, and that method returns either a one-element array or a two-element array of
 * alternate forms. Most paths use processDigits, which maps each ASCII digit into the language's
 * digit block and sometimes adds a fixed suffix. Some languages return fixed strings for small
 * numbers instead.
 */
package com.renrifen.cognitrans;

public class NumberProcessor {
	/**
	 * A language with no case here falls out of the switch and gets null, so callers must handle
	 * null as well as arrays of length one or two. The methods that call Integer.parseInt throw
	 * NumberFormatException on text that is not a base-10 int, while the other methods accept any
	 * text.
	 */
	public static String[] numProc(Language lang, String number, String engSuffix) {
		switch(lang) {
		case ASSAMESE	:	return assameseNumProc(lang, number, engSuffix);
		case BENGALI	:	return bengaliNumProc(lang, number, engSuffix);
		case GUJARATI	:	return gujaratiNumProc(lang, number, engSuffix);
		case HINDI		:	return hindiNumProc(lang, number, engSuffix);
		case KANNADA	:	return kannadaNumProc(lang, number, engSuffix);
		case KONKANI	:	return konkaniNumProc(lang, number, engSuffix);
		case MALAYALAM	:	return malayalamNumProc(lang, number, engSuffix);
		case MANIPURI	:	return manipuriNumProc(lang, number, engSuffix);
		case MARATHI	:	return marathiNumProc(lang, number, engSuffix);
		case NEPALI		:	return nepaliNumProc(lang, number, engSuffix);
		case ORIYA		:	return oriyaNumProc(lang, number, engSuffix);
		case PUNJABI	:	return punjabiNumProc(lang, number, engSuffix);
		case TAMIL		: 	return tamilNumProc(lang, number, engSuffix);
		case TELUGU		: 	return teluguNumProc(lang, number, engSuffix);
		case URDU		:	return urduNumProc(lang, number, engSuffix);
		}
		return null;
	}

	private static String[] assameseNumProc(Language lang, String number, String engSuffix) {
		String[] ret = new String[1];
		ret[0] = processDigits(lang,number);
		return ret;
	}
	
	private static String[] bengaliNumProc(Language lang, String number, String engSuffix) {
		// Parsing drops leading zeros, so "01" takes case 1, but the default branch converts the
		// raw string and keeps the zero.
		int n = Integer.parseInt(number);
		switch(n) {
		case 1: return twoStrings("\u09aa\u09cd\u09b0\u09a5\u09ae", "");
		case 2: return twoStrings("\u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09af\u09bc", "");
		case 3: return twoStrings("\u09a4\u09c3\u09a4\u09c0\u09af\u09bc", "");
		case 4: return twoStrings("\u099a\u09a4\u09c1\u09b0\u09cd\u09a5", "");
		default:
			// Both suffixes are empty, so the default returns the converted digits twice.
			String suffix1 = "";
			String suffix2 = "";
			String digits = processDigits(lang, number);
			return twoStrings(digits+suffix1, digits+suffix2);
		}
	}
	
	private static String[] gujaratiNumProc(Language lang, String number, String engSuffix) {
		int n = Integer.parseInt(number);
		String digits = processDigits(lang, number);
		String suffix1 = "\u0aae\u0ac1";
		String suffix2 = "\u0aae\u0ac1";
		// Cases 2 and 3 share one suffix by fall-through, and 4 and 6 share another. Numbers 0, 5
		// and anything from 7 up keep the initial suffix; for "12", n is 12 and the default
		// appends that suffix to the converted digits.
		switch(n) {
		case 1: suffix1 = "\u0ab2\u0ac1";
			    suffix2 = "\u0ab2\u0ac1";
			    return twoStrings(digits+suffix1, digits+suffix2);
		case 2:	
		case 3: suffix1 = "\u0a9c\u0ac1";
				suffix2 = "\u0a9c\u0ac1";
				return twoStrings(digits+suffix1, digits+suffix2);
		case 4: case 6: suffix1 = "\u0aa5\u0ac1";
						suffix2 = "\u0aa5\u0ac1";
						return twoStrings(digits+suffix1, digits+suffix2);
		default:
			return twoStrings(digits+suffix1, digits+suffix2);
		}
	}
	
	private static String[] hindiNumProc(Language lang, String number, String engSuffix) {
		int n = Integer.parseInt(number);
		switch(n) {
		// Numbers 1 to 4 get two fixed spellings instead of converted digits, and every other
		// number gets the digits plus one of two suffixes.
		case 1: return twoStrings("\u092a\u0939\u0932\u093e", "\u092a\u0939\u0932\u0940");
		case 2: return twoStrings("\u0926\u0942\u0938\u0930\u093e", "\u0926\u0942\u0938\u0930\u0940");
		case 3: return twoStrings("\u0924\u0940\u0938\u0930\u093e", "\u0924\u0940\u0938\u0930\u0940");
		case 4: return twoStrings("\u091a\u094c\u0925\u093e", "\u091a\u094c\u0925\u0940");
		default:
			String suffix1 = "\u0935\u093e\u0901";
			String suffix2 = "\u0935\u0940\u0902";
			String digits = processDigits(lang, number);
			return twoStrings(digits+suffix1, digits+suffix2);
		}
	}
	
	private static String[] kannadaNumProc(Language lang, String number, String engSuffix) {
		String suffix = "\u0ca8\u0cc7";
		return simpleSuffix(lang, number, suffix);
	}
	
	private static String[] konkaniNumProc(Language lang, String number, String engSuffix) {
		String[] ret = new String[1];
		ret[0] = processDigits(lang, number);
		return ret;
	}
	
	private static String[] malayalamNumProc(Language lang, String number, String engSuffix) {
		String[] ret = new String[1];
		// The numeral is returned as given, with no digit conversion.
		ret[0] = number;
		return ret;
	}
	
	private static String[] manipuriNumProc(Language lang, String number, String engSuffix) {
		int n = Integer.parseInt(number);
		switch(n) {
		// Only 1 to 3 have fixed forms, each paired with an empty second entry. Other numbers
		// return a single converted-digit entry, so callers see arrays of different lengths.
		case 1: return twoStrings("\u092a\u0939\u093f\u0932\u094b", "");
		case 2: return twoStrings("\u0926\u094b\u0938\u094d\u0930\u094b", "");
		case 3: return twoStrings("\u0924\u0947\u0938\u094d\u0930\u094b", "");
		default:
			String[] ret = new String[1];
			ret[0] = processDigits(lang, number);
			return ret;
		}
	}
	
	private static String[] marathiNumProc(Language lang, String number, String engSuffix) {
		String[] ret = new String[1];
		ret[0] = processDigits(lang, number);
		return ret;
	}
	
	private static String[] nepaliNumProc(Language lang, String number, String engSuffix) {
		String[] ret = new String[1];
		ret[0] = processDigits(lang, number);
		return ret;
	}
	
	private static String[] oriyaNumProc(Language lang, String number, String engSuffix) {
		String[] ret = new String[1];
		ret[0] = processDigits(lang, number);
		return ret;
	}
	
	private static String[] punjabiNumProc(Language lang, String number, String engSuffix) {
		int n = Integer.parseInt(number);
		switch(n) {
		// Numbers 1 to 4 return a fixed form with an empty second entry. Everything else goes
		// through simpleSuffix and yields just one entry.
		case 1: return twoStrings("\u0a2a\u0a39\u0a3f\u0a32\u0a3e", "");
		case 2: return twoStrings("\u0a26\u0a42\u0a1c\u0a3e", "");
		case 3: return twoStrings("\u0a24\u0a40\u0a1c\u0a3e", "");
		case 4: return twoStrings("\u0a1a\u0a4c\u0a25\u0a3e", "");
		default:
			String suffix = "\u0a35\u0a3e\u0a02";
			return simpleSuffix(lang, number, suffix);
		}
	}
	
	private static String[] tamilNumProc(Language lang, String number, String engSuffix) {
		String suffix = "\u0bb5\u0ba4\u0bc1";
		return simpleSuffix(lang, number, suffix);
	}

	private static String[] teluguNumProc(Language lang, String number, String engSuffix) {
		String suffix = "\u0c35";
		return simpleSuffix(lang, number, suffix);
	}
	
	private static String[] urduNumProc(Language lang, String number, String engSuffix) {
		int n = Integer.parseInt(number);
		switch(n) {
		// Fixed forms cover 1 to 6, while 0 and numbers from 7 on get the converted digits with
		// two different suffixes.
		case 1: return twoStrings("\u067e\u06c1\u0644\u0627", "");
		case 2: return twoStrings("\u062f\u0648\u0633\u0631\u0627", "");
		case 3: return twoStrings("\u062a\u06cc\u0633\u0631\u0627", "");
		case 4: return twoStrings("\u0686\u0648\u062a\u06be\u0627", "");
		case 5: return twoStrings("\u067e\u0627\u0646\u0686\u0648\u0627\u06ba", "");
		case 6: return twoStrings("\u0686\u06be\u0679\u0627", "");
		default:
			String suffix1 = "\u0648\u0627\u06ba";
			String suffix2 = "\u0648\u06d2\u06ba";
			String digits = processDigits(lang, number);
			return twoStrings(digits+suffix1, digits+suffix2);
		}
	}
	
	
	/* General processing functions */

	private static String[] simpleSuffix(Language lang, String number, String suffix) {
		// Returns a one-element array holding the converted digits followed by the suffix.
		String[] ret = new String[1];
		ret[0] = processDigits(lang, number)+suffix;
		return ret;
	}
	
	public static String processDigits(Language lang, String input) {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < input.length(); i++) {
			// Each char is offset from '0' (code 48) to the language's digit start, so '7' (55)
			// becomes getDigitStart(lang)+7. Characters other than ASCII digits are shifted by the
			// same amount, and the cast to char keeps only the low 16 bits.
			int code = input.codePointAt(i)-48+Language.getDigitStart(lang);
			sb.append((char)code);
		}
		return sb.toString();
	}
	
	/* Utility functions */
	
	private static String[] twoStrings(String s1, String s2) {
		// Packs the two forms in order, and an empty s2 still gives a two-element array.
		String[] ret = new String[2];
		ret[0] = s1;
		ret[1] = s2;
		return ret;
	}

}
