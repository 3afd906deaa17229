package com.renrifen.cognitrans;

import in.gov.uidai.translit.spi.TransliterationHints;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Name matching library to match names across languages
 */
public class NameMatcher {

    private boolean syncDict;

    /**
     * Constructor
     *
     * @param syncPersist specifies whether matching should be done against the
     * Dynamic Dictionary
     */
    public NameMatcher(boolean syncPersist) {
        this.syncDict = syncPersist;
    }

    /**
     * Method to sort the words in the string and return the sorted list
     *
     * @param input the input string array
     * @return the sorted List of words in the String input
     */
    private List<String> Sort(String[] input) {
        // Arrays.asList returns a view backed by the array, so sorting reorders the caller's
        // array. The callers pass clones so the original word order survives for getPermutation.
        List<String> wordList = Arrays.asList(input);

        Collections.sort(wordList);
        return wordList;
    }

    /**
     * Method to generate a boolean array for tracking initials in a string
     *
     * @param strSorted the input sorted list
     * @return a boolean array of same length as the input string with
     * <code>true</code> values to indicate presence of initials
     */
    private boolean[] genInitials(List<String> strSorted) {
        boolean[] InitialStr = new boolean[strSorted.size()];
        for (int i = 0; i < strSorted.size(); i++) {
            // A one-letter word counts as an initial.
            InitialStr[i] = (strSorted.get(i).length() == 1);
        }

        return InitialStr;
    }

    /**
     * Encodes the original word order as the concatenated positions of each
     * word in the sorted list.
     */
    private String getPermutation(String[] words, List<String> strSorted) {
        // Each index is appended with no separator, so positions of 10 or more become ambiguous.
        // For example, "b a" against the sorted list [a, b] gives "10".
        String ret = "";
        for (int i = 0; i < words.length; i++) {
            ret += strSorted.indexOf(words[i]);
        }
        return ret;
    }

    /**
     * Scores two word lists by pairing each word of the shorter list with its
     * closest word in the longer one, weighted by word-order difference and
     * length ratio.
     */
    private double doMatch(List<String> listSortedStr1, String strPerm1, List<String> listSortedStr2, String strPerm2) {
        // Word-order difference, normalised and divided by 3, lowers the final score by at most
        // 1/6.
        double dist = editDistanceScore(strPerm1, strPerm2) / 3;
        double score = 0.0;
        int min = Math.min(listSortedStr2.size(), listSortedStr1.size());
        int max = Math.max(listSortedStr2.size(), listSortedStr1.size());
        List<String> strMin, strMax;
        if (listSortedStr2.size() > listSortedStr1.size()) {
            strMin = listSortedStr1;
            strMax = listSortedStr2;
        } else {
            strMin = listSortedStr2;
            strMax = listSortedStr1;
        }

        boolean[] strInitialsMin = genInitials(strMin);
        boolean[] strInitialsMax = genInitials(strMax);
        for (int i = 0; i < min; i++) {
            String a = strMin.get(i);
            String b = "";
            double minScore = 100;
            int bestIndex = -1;
            for (int j = 0; j < max; j++) {
                b = strMax.get(j);
                double edScore = editDistanceScore(a, b);
                if (edScore < minScore) {
                    minScore = edScore;
                    bestIndex = j;
                    if (minScore == 0) {
                        break;
                    }
                }
            }
            // Normalised distances are at most 1, so a match is always chosen.
            b = strMax.get(bestIndex);

            if (strInitialsMin[i] && strInitialsMax[bestIndex]) {
                if (a.equals(b)) {
                    score += 1;
                }
            } else if (!strInitialsMin[i] && !strInitialsMax[bestIndex]) { //Both are words
                score += (1 - minScore);
            } else { //1 of them is initial
                if (!a.equals("") && !b.equals("") && (a.charAt(0) == b.charAt(0))) {
                    score += .75; //Score with 75% for using initials
                }
            }
            // Blanking the chosen word stops it pairing twice. It also makes strMax a modified
            // list, and strMax is backed by the caller's sorted clone.
            strMax.set(bestIndex, "");
        }
        double fLenFactor = (1.0 * min) / max;
        // The result is the order penalty times the mean word score times the share of words
        // matched. For example, 2 words against 3 with perfect pairs and the same order gives 1 ×
        // 1 × 2/3 ≈ 0.67.
        return (1 - dist / 2) * (score / (min)) * fLenFactor;
    }

    /**
     * Edit distance normalised by the length of the longer string.
     */
    private double editDistanceScore(String t1, String t2) {
        int dist = EditDistance.editDistance(t1, t2);
        // The result lies in [0, 1]. Two empty strings are equal and give 0.
        return dist == 0 ? 0 : (1.0 * dist) / Math.max(t1.length(), t2.length());
    }

    /**
     * Returns a similarity score for two names, transliterating non-English
     * names to English before comparing them.
     */
    public double match(String name1, Language lang1, String name2, Language lang2) {
        // In every branch, a whole-phrase score above 0.7 is returned directly; otherwise the
        // word-by-word score is used.
        double matchScore = 0.0;
        if (lang1 == Language.ENGLISH && lang2 == Language.ENGLISH) {
            matchScore = phraseMatch(name1, name2);
            if (matchScore > 0.7) {
                return matchScore;
            }
            String[] aWords = name1.toLowerCase().split("[ ]+");
            String aWordsClone[] = aWords.clone();
            List<String> str1Sorted = Sort(aWordsClone);
            String[] bWords = name2.toLowerCase().split("[ ]+");
            String bWordsClone[] = bWords.clone();
            List<String> str2Sorted = Sort(bWordsClone);
            String dispStr1 = getPermutation(aWords, str1Sorted);
            String dispStr2 = getPermutation(bWords, str2Sorted);
            matchScore = doMatch(str1Sorted, dispStr1, str2Sorted, dispStr2);
        } else if (lang1 == Language.ENGLISH && lang2 != Language.ENGLISH) {
            String regLang = Language.getLanguageName(lang2);
            // The English name is first transliterated into the target script and then back to
            // Latin, so both sides pass through the same reverse mapping before they are compared.
            String tmp1 = CogniTransEditDistance.provider.transliterate(name1.toLowerCase(), regLang, syncDict ? TransliterationHints.PERSIST : TransliterationHints.NAME);
            String engWords1 = "";
            String engWords2 = "";

            String[] sWords = tmp1.split("[ ]+");

            for (String word : sWords) {
                engWords1 += CogniTransEditDistance.provider.rtransliterate(word, regLang) + " ";
            }
            sWords = name2.split("[ ]+");
            for (String word : sWords) {
                engWords2 += CogniTransEditDistance.provider.rtransliterate(word, regLang) + " ";
            }
            engWords1 = engWords1.trim();
            engWords2 = engWords2.trim();
            matchScore = phraseMatch(engWords1, engWords2);
            if (matchScore > 0.7) {
                return matchScore;
            }
            matchScore = match2Names(engWords1, engWords2);
        } else if (lang1 != Language.ENGLISH && lang2 == Language.ENGLISH) {
            String regLang = Language.getLanguageName(lang1);
            String tmp1 = CogniTransEditDistance.provider.transliterate(name2.toLowerCase(), regLang, syncDict ? TransliterationHints.PERSIST : TransliterationHints.NAME);
            String engWords1 = "";
            String engWords2 = "";
            String[] sWords = tmp1.split("[ ]+");
            for (String word : sWords) {
                engWords1 += CogniTransEditDistance.provider.rtransliterate(word, regLang) + " ";
            }
            sWords = name1.split("[ ]+");
            for (String word : sWords) {
                engWords2 += CogniTransEditDistance.provider.rtransliterate(word, regLang) + " ";
            }
            engWords1 = engWords1.trim();
            engWords2 = engWords2.trim();
            matchScore = phraseMatch(engWords1, engWords2);
            if (matchScore > 0.7) {
                return matchScore;
            }
            matchScore = match2Names(engWords1, engWords2);
        } else {
            // When neither name is English, each is romanised with its own language, so different
            // scripts can be compared.
            String regLang1 = Language.getLanguageName(lang1);
            String regLang2 = Language.getLanguageName(lang2);
            String engWords1 = "";
            String engWords2 = "";
            String[] sWords1 = name1.split("[ ]+");
            String[] sWords2 = name2.split("[ ]+");
            for (String word : sWords1) {
                engWords1 += CogniTransEditDistance.provider.rtransliterate(word, regLang1, syncDict ? TransliterationHints.PERSIST : TransliterationHints.NAME) + " ";
            }
            for (String word : sWords2) {
                engWords2 += CogniTransEditDistance.provider.rtransliterate(word, regLang2, syncDict ? TransliterationHints.PERSIST : TransliterationHints.NAME) + " ";
            }
            engWords1 = engWords1.trim();
            engWords2 = engWords2.trim();
            matchScore = phraseMatch(engWords1, engWords2);
            if (matchScore > 0.7) {
                return matchScore;
            }
            matchScore = match2Names(engWords1, engWords2);
        }
        return matchScore;
    }

    /**
     * Word-level match of two space separated names.
     */
    private double match2Names(String name1, String name2) {
        String[] aWords = name1.split("[ ]+");
        String aWordsClone[] = aWords.clone();
        List<String> str1Sorted = Sort(aWordsClone);
        String[] bWords = name2.split("[ ]+");
        String bWordsClone[] = bWords.clone();
        List<String> str2Sorted = Sort(bWordsClone);
        String dispStr1 = getPermutation(aWords, str1Sorted);
        String dispStr2 = getPermutation(bWords, str2Sorted);
        return doMatch(str1Sorted, dispStr1, str2Sorted, dispStr2);
    }

    /**
     * Compares two names as whole phrases with whitespace removed.
     */
    private double phraseMatch(String enWord1, String enWord2) {
        // Removing whitespace makes splitting differences like "ramkumar" and "ram kumar" score as
        // equal.
        enWord1 = enWord1.replaceAll("[ \t\n\r]+", "");
        enWord2 = enWord2.replaceAll("[ \t\n\r]+", "");
        return 1 - editDistanceScore(enWord1, enWord2);
    }

}
