/*
 * Scores how alike two addresses are, each in English or one of the supported languages, as a
 * weighted value that is at most 1 when all scores are in range. Addresses are split into comma
 * fields, fields into whitespace words, and words are compared through transliteration suggestions
 * and bigram matching. The language pair is held in instance fields, and match swaps it so that it
 * follows the larger and smaller field lists. The word comparison reads the provider in
 * CogniTransEditDistance and the translators map in CogniTransTransliterationProvider.
 */
package com.renrifen.cognitrans;

import in.gov.uidai.translit.spi.TransliterationHints;

import java.util.ArrayList;
import java.util.Arrays;

public class AddressMatcher {
	/**
	 * Language of the current larger address; exchanged with m_lang2 by swapLanguages.
	 */
	private Language m_lang1;
	private Language m_lang2;
	/**
	 * When true, PERSIST is added to the TRANSLATE hint on every transliteration or suggestion
	 * call that takes hints.
	 */
	private boolean syncDict;

	/**
	 * Side from which getBestStr counts matching characters: prefix for MatchLeft, suffix for
	 * MatchRite.
	 */
	enum MatchDir {
		MatchLeft, MatchRite
	}

	public AddressMatcher(Language lang1, Language lang2, boolean syncPersist) {
		m_lang1 = lang1;
		m_lang2 = lang2;
		syncDict = syncPersist;
	}

	public double match(String sAddr1, String sAddr2) {
		// Fields are split on the ASCII comma or the Arabic comma, so Urdu text splits the same
		// way as English.
		String[] sFields1 = sAddr1.split("[,\u060c]");
		String[] sFields2 = sAddr2.split("[,\u060c]");
		// Translator of the second language, used to rewrite English fields of the first address
		// with its equivalence rule; fields stay unchanged when it is null.
		CogniTransTranslator translator = CogniTransTransliterationProvider.translators
				.get(Language.getAliases(m_lang2)[0]);
		for (int i = 0; i < sFields1.length; i++) {
			sFields1[i] = sFields1[i].toLowerCase().trim();
			if (m_lang1 == Language.ENGLISH && m_lang2 != Language.ENGLISH && translator != null)
				sFields1[i] = translator.applyRule("equivalence", sFields1[i]);
		}
		// Same step in the other direction: the first language's translator rewrites English
		// fields of the second address.
		translator = CogniTransTransliterationProvider.translators.get(Language.getAliases(m_lang1)[0]);
		for (int i = 0; i < sFields2.length; i++) {
			sFields2[i] = sFields2[i].toLowerCase().trim();
			if (m_lang1 != Language.ENGLISH && m_lang2 == Language.ENGLISH && translator != null)
				sFields2[i] = translator.applyRule("equivalence", sFields2[i]);
		}
		int nMax = Math.max(sFields1.length, sFields2.length);
		int nMin = Math.min(sFields1.length, sFields2.length);
		String[] sLarge = (sFields1.length >= sFields2.length) ? sFields1 : sFields2;
		String[] sSmall = (sFields1.length < sFields2.length) ? sFields1 : sFields2;
		// compareAddressLines reads m_lang1 and m_lang2, so the swap must happen before scoring to
		// keep each language paired with its own field list.
		boolean swapped = (sFields1.length < sFields2.length);
		if (swapped)
			swapLanguages();
		// Weights start at 2^nMin and walk the smaller address from its last field. Each best
		// score below 0.4 halves the weight for the fields before it, so a poor field lowers the
		// weight of earlier fields.
		double fWeight = (1 << nMin);
		double fTotalWeight = 0.0;
		double fTotalScore = 0.0;
		for (int i = nMin - 1; i >= 0; i--) {
			// find the best score between sSmall[i] and any of the entries from
			// sLarge[j]
			double fMaxScore = -1;
			for (int j = nMax - 1; j >= 0; j--) {
				String[] smallWords = sSmall[i].split("\\s+");
				String[] largeWords = sLarge[j].split("\\s+");
				// An empty field in the smaller address scores 0 at once.
				if (sSmall[i].isEmpty() || largeWords.length == 0) {
					fMaxScore = 0;
					break;
				}
				// Empty fields in the larger address are skipped rather than scored.
				if (sLarge[j].isEmpty() || smallWords.length == 0) {
					continue;
				}
				double fScore = compareAddressLines(largeWords, smallWords);
				if (fScore > fMaxScore)
					fMaxScore = fScore;
			}
			fTotalScore += fWeight * fMaxScore;
			fTotalWeight += fWeight;
			if (fMaxScore < 0.4)
				fWeight /= 2;
		}
		// Example: two fields against three, best scores 0.9 then 0.2 with weights 4 and 4. Total
		// 4.4/8 = 0.55, then times 2/3 gives about 0.367. The nMin/nMax factor penalizes unmatched
		// extra fields.
		fTotalScore /= fTotalWeight;
		fTotalScore = fTotalScore * nMin / nMax;
		return fTotalScore;
	}

	/*
	 * Input: sWords1 and sWords2 are two address strings splited by white
	 * spaces Output: the similarity between these two address strings [0-1]
	 */
	private double compareAddressLines(String[] sWords1, String[] sWords2) {
		// Each word of the shorter line takes its best score against every word of the longer
		// line, and the sum is averaged over the shorter line's word count.
		int n1 = sWords1.length, n2 = sWords2.length;
		int nMax = Math.max(n1, n2), nMin = Math.min(n1, n2);
		boolean swapped = (n1 < n2);
		String[] sLarge = (n1 >= n2) ? sWords1 : sWords2;
		String[] sSmall = (n1 < n2) ? sWords1 : sWords2;
		String regLang1 = Language.getLanguageName(m_lang1);
		String regLang2 = Language.getLanguageName(m_lang2);

		double fTotalScore = 0;
		for (int i = 0; i < nMin; i++) {
			double fMaxScore = -1;
			for (int j = 0; j < nMax; j++) {
				if (sLarge[j] == "")
					return 0;
				// When the lines were swapped, the language names are swapped too, so each word is
				// compared under its own language.
				double fScore = swapped ? compareAddressWord(sLarge[j], regLang2, sSmall[i], regLang1)
						: compareAddressWord(sLarge[j], regLang1, sSmall[i], regLang2);
				if (fScore > fMaxScore)
					fMaxScore = fScore;
			}
			fTotalScore += fMaxScore;
		}

		// Divide by number of the words in the smaller address line
		fTotalScore /= nMin;

		return fTotalScore;
	}

	private double compareAddressWord(String string1, String regLang1, String string2, String regLang2) {
		if (string1 == "" || string2 == "") {
			return 0;
		}
		// Two English words skip transliteration and go straight to match2Words.
		if (regLang1.equals("english") && regLang2.equals("english")) {
			return match2Words(string1, string2);
		}
		TransliterationHints hint[];
		// English against another language: the English word is transliterated into the other
		// language and reverse-suggested. Up to three reverse suggestions of each of its forward
		// suggestions are added. The other word gets its reverse suggestions plus its uninflected
		// translation, and the best pairwise score wins.
		if (regLang1.equals("english") && !regLang2.equals("english")) {
			if (syncDict)
				hint = new TransliterationHints[] { TransliterationHints.PERSIST, TransliterationHints.TRANSLATE };
			else
				hint = new TransliterationHints[] { TransliterationHints.TRANSLATE };
			String tmpLocal = CogniTransEditDistance.provider.transliterate(string1, regLang2, hint);
			String[] tmp2 = CogniTransEditDistance.provider.rsuggest(string2, regLang2);
			String[] tmp1 = CogniTransEditDistance.provider.rsuggest(tmpLocal, regLang2);
			for (String localSuggestion : CogniTransEditDistance.provider.suggest(string1, regLang2)) {
				String[] tmp = CogniTransEditDistance.provider.rsuggest(localSuggestion, regLang2);
				for (int index = 0; index < tmp.length && index < 3; index++) {
					tmp1 = addReverseTranslateOption(tmp1, tmp[index]);
				}
			}
			String sRevTransLated2 = findUninflectedTranslation(string2, regLang2);
			tmp2 = addReverseTranslateOption(tmp2, sRevTransLated2);
			return match2WordsArrays(tmp1, tmp2);
		} else if (!regLang1.equals("english") && regLang2.equals("english")) {
			if (syncDict)
				hint = new TransliterationHints[] { TransliterationHints.PERSIST, TransliterationHints.TRANSLATE };
			else
				hint = new TransliterationHints[] { TransliterationHints.TRANSLATE };
			String tmpLocal = CogniTransEditDistance.provider.transliterate(string2, regLang1, hint);
			String[] tmp1 = CogniTransEditDistance.provider.rsuggest(string1, regLang1);
			String[] tmp2 = CogniTransEditDistance.provider.rsuggest(tmpLocal, regLang1);
			for (String localSuggestion : CogniTransEditDistance.provider.suggest(string2, regLang1)) {
				String[] tmp = CogniTransEditDistance.provider.rsuggest(localSuggestion, regLang1);
				for (int index = 0; index < tmp.length && index < 3; index++) {
					tmp2 = addReverseTranslateOption(tmp2, tmp[index]);
				}
			}
			String sRevTransLated1 = findUninflectedTranslation(string1, regLang1);
			tmp1 = addReverseTranslateOption(tmp1, sRevTransLated1);
			return match2WordsArrays(tmp1, tmp2);
		} else {
			if (syncDict)
				hint = new TransliterationHints[] { TransliterationHints.PERSIST, TransliterationHints.TRANSLATE };
			else
				hint = new TransliterationHints[] { TransliterationHints.TRANSLATE };
			String[] tmp1 = CogniTransEditDistance.provider.rsuggest(string1, regLang1, hint);
			String[] tmp2 = CogniTransEditDistance.provider.rsuggest(string2, regLang2, hint);
			String sRevTransLated1 = findUninflectedTranslation(string1, regLang1);
			String sRevTransLated2 = findUninflectedTranslation(string2, regLang2);
			tmp1 = addReverseTranslateOption(tmp1, sRevTransLated1);
			tmp2 = addReverseTranslateOption(tmp2, sRevTransLated2);
			return match2WordsArrays(tmp1, tmp2);
		}
	}

	/**
	 * Returns a new array with sRevTranslated appended, because toArray allocates a larger array.
	 * An empty string returns sOpts unchanged.
	 */
	public String[] addReverseTranslateOption(String[] sOpts, String sRevTranslated) {
		if (!sRevTranslated.equals("")) {
			ArrayList<String> a2 = new ArrayList<String>(Arrays.asList(sOpts));
			a2.add(sRevTranslated);
			sOpts = a2.toArray(sOpts);
		}
		return sOpts;
	}

	/**
	 * Best match2Words score over all pairs; -1 when either array is empty.
	 */
	private double match2WordsArrays(String[] sWords1, String[] sWords2) {
		int n1 = sWords1.length, n2 = sWords2.length;
		int nMax = Math.max(n1, n2), nMin = Math.min(n1, n2);
		String[] sLarge = (n1 > n2) ? sWords1 : sWords2;
		String[] sSmall = (n1 <= n2) ? sWords1 : sWords2;

		double fMaxScore = -1;
		for (int i = 0; i < nMin; i++)
			for (int j = 0; j < nMax; j++) {
				double fScore = match2Words(sSmall[i], sLarge[j]);
				if (fScore > fMaxScore)
					fMaxScore = fScore;
			}

		return fMaxScore;
	}

	private double match2Words(String string1, String string2) {
		// finds the match ratio between two words or phrases.

		double score = 0;

		// remove all non-numeric characters for comparison with numbers
		// the tokens must be of the format <prefix><numeric><suffix>
		String rexNonDigit = "[^0-9]+";
		// Tokens with a single run of digits, such as "12a" and "no12", are reduced to their
		// digits, so both become "12" and score 1.
		if (string1.matches("[^0-9]*[0-9]+[^0-9]*") && string2.matches("[^0-9]*[0-9]+[^0-9]*")) {
			string2 = string2.replaceAll(rexNonDigit, "");
			string1 = string1.replaceAll(rexNonDigit, "");
		}

		String rexNumber = "^[0-9]+$";
		// Only string1 is checked. A numeric string1 needs an exact match, so "12" against "road"
		// scores 0.
		if (string1.matches(rexNumber))
			return string1.equals(string2) ? 1 : 0;

		// check for initials
		String words[] = new String[] { string1, string2 };
		boolean isInitial[] = new boolean[2];
		for (int i = 0; i < words.length; i++) {
			String word = words[i];
			// An initial is a single lowercase ASCII letter.
			if (word.length() == 1)
				if (word.matches("[a-z]+"))
					isInitial[i] = true;
		}

		// Two equal initials score 1, and two non-initials get the bigram match. An initial
		// sharing its first letter with the other word, such as "k" and "kumar", scores 0.75. Two
		// different initials score 0.
		if ((isInitial[0] && isInitial[1]) && string1.equals(string2))
			score = 1;
		else if (!isInitial[0] && !isInitial[1]) { // neither one is initial
			score = EditDistance.getBigramMatch(words);
		} else if (words[0].charAt(0) == words[1].charAt(0))
			score = 3.0 / 4;

		return score;
	}

	private int getLeftMatch(String s1, String s2) {
		// count the number of matching characters from the left end
		int i = 0, nMin = Math.min(s1.length(), s2.length());
		while (i < nMin && s1.charAt(i) == s2.charAt(i))
			i++;
		return i;
	}

	private int getRiteMatch(String s1, String s2) {
		// count the number of matching characters from the right end
		int i = 1, nMin = Math.min(s1.length(), s2.length());
		// Counts the common suffix: "nagar" and "agar" give 4.
		while (i <= nMin && s1.charAt(s1.length() - i) == s2.charAt(s2.length() - i))
			i++;
		return i - 1;
	}

	/**
	 * Result of getBestStr; the defaults remain when no rule shares any character.
	 */
	class BestMatch {
		public String sRegex = "";
		public String sSubst = "";
		public double fMinDist = 1.0;
		public int nMatched = 0;
	}

	public BestMatch getBestStr(ArrayList<CogniTransTranslator.TranslateRule> opts, String sIn, MatchDir dir) {
		double fMin = 1.0;
		BestMatch ret = new BestMatch();
		int nMatched = 0;
		for (CogniTransTranslator.TranslateRule t : opts) {
			String sOpt = t.substitute;
			int nMax = Math.max(sOpt.length(), sIn.length());
			if (dir == MatchDir.MatchLeft) {
				nMatched = getLeftMatch(sIn, sOpt);
			} else
				nMatched = getRiteMatch(sIn, sOpt);
			// Distance is the unmatched share of the longer string: "rampur" against substitute
			// "ram" from the left gives 1 - 3/6 = 0.5. Strict less-than keeps the first rule among
			// ties.
			double fDist = 1.0 - (double) nMatched / nMax;
			if (fDist < fMin) {
				fMin = fDist;
				ret.sRegex = t.regex;
				ret.sSubst = t.substitute;
				ret.fMinDist = fDist;
				ret.nMatched = nMatched;
			}
		}
		return ret;
	}

	public String findUninflectedTranslation(String sInf, String sLang) {
		CogniTransTranslator translator = CogniTransTransliterationProvider.translators.get(sLang.toLowerCase());
		// The translate and translate_swap rules are matched from the left, and the inflexion
		// rules from the right.
		BestMatch matchTrns = getBestStr(translator.allRules.get("translate"), sInf, MatchDir.MatchLeft);
		BestMatch matchTrnsSwap = getBestStr(translator.allRules.get("translate_swap"), sInf, MatchDir.MatchLeft);
		BestMatch matchInfl = getBestStr(translator.allRules.get("inflexion"), sInf, MatchDir.MatchRite);
		int nLeftMatch, nRightMatch = matchInfl.nMatched;
		String sRegEx = "";
		String sSubst = "";
		// The larger prefix match wins, and ties go to translate_swap.
		if (matchTrns.nMatched > matchTrnsSwap.nMatched) {
			nLeftMatch = matchTrns.nMatched;
			sRegEx = matchTrns.sRegex;
			sSubst = matchTrns.sSubst;
		} else {
			nLeftMatch = matchTrnsSwap.nMatched;
			sRegEx = matchTrnsSwap.sRegex;
			sSubst = matchTrnsSwap.sSubst;
		}
		// The substitute of the chosen left match
		int nSubstMismatch = sSubst.length() - (nLeftMatch + nRightMatch);
		// Characters covered by neither the prefix nor the suffix match. Example: input length 8
		// with left match 5 and right match 2 gives 1. A substitute of length 6 gives -1. The max
		// of 1 is below 2, so the regex is returned.
		int nMainMismatch = sInf.length() - (nLeftMatch + nRightMatch);
		int nMismatch = Math.max(nSubstMismatch, nMainMismatch);
		if (nMismatch < 2)
			return sRegEx.replaceAll("[^a-z/\\s+]", "");
		return "";
	}

	private void swapLanguages() {
		Language x = m_lang1;
		m_lang1 = m_lang2;
		m_lang2 = x;
	}

}
