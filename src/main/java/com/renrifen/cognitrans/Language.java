/*
 * Maps each of sixteen languages to fixed per-language resources: a lowercase name, a font file,
 * alias codes, an XML file and a persisted data file name. It also maps a character's Unicode
 * block to candidate locale codes. Every lookup is a static method with no shared state. The
 * switch-based lookups throw NullPointerException on a null argument before any case is reached.
 * The locale codes given by the Unicode lookup match element 0 of each language's aliases.
 */
package com.renrifen.cognitrans;

public enum Language {

    /**
     * Declaration order sets ordinal() and the order of values(). The two-digit codes in
     * getAliases rise in the same order but skip numbers, so neither can stand in for the other.
     */
    ASSAMESE, BENGALI, GUJARATI, HINDI, KANNADA, KONKANI, MALAYALAM, MANIPURI,
    MARATHI, NEPALI, ORIYA, PUNJABI, TAMIL, TELUGU, URDU, ENGLISH;

    /**
     * Returns the constant's name in lowercase. LanguageConfig builds the resource path
     * /res/<name>/config.properties from it, so changing a string here moves where that language's
     * properties are loaded from. No declared constant reaches the default branch.
     */
    public static String getLanguageName(Language l) {
        switch (l) {
            case ASSAMESE:
                return "assamese";
            case BENGALI:
                return "bengali";
            case GUJARATI:
                return "gujarati";
            case HINDI:
                return "hindi";
            case KANNADA:
                return "kannada";
            case KONKANI:
                return "konkani";
            case MALAYALAM:
                return "malayalam";
            case MANIPURI:
                return "manipuri";
            case MARATHI:
                return "marathi";
            case NEPALI:
                return "nepali";
            case ORIYA:
                return "oriya";
            case PUNJABI:
                return "punjabi";
            case TAMIL:
                return "tamil";
            case TELUGU:
                return "telugu";
            case URDU:
                return "urdu";
            case ENGLISH:
                return "english";
            default:
                return null;
        }
    }

    /**
     * Some fonts are shared by languages written in one script: Assamese, Bengali and Manipuri get
     * the same file, as do Hindi, Konkani, Marathi and Nepali. Only file names are returned; no
     * file is opened here.
     */
    static String getLanguageFont(Language l) {
        switch (l) {
            case ASSAMESE:
                return "lohit_bn_osk.ttf";
            case BENGALI:
                return "lohit_bn_osk.ttf";
            case GUJARATI:
                return "lohit_gu_osk.ttf";
            case HINDI:
                return "gargi.ttf";
            case KANNADA:
                return "lohit_kn_osk.ttf";
            case KONKANI:
                return "gargi.ttf";
            case MALAYALAM:
                return "Rachana_osk.ttf";
            case MANIPURI:
                return "lohit_bn_osk.ttf";
            case MARATHI:
                return "gargi.ttf";
            case NEPALI:
                return "gargi.ttf";
            case ORIYA:
                return "lohit_or_uid.ttf";
            case PUNJABI:
                return "lohit_pa_osk.ttf";
            case TAMIL:
                return "lohit_ta_uid.ttf";
            case TELUGU:
                return "lohit_te_osk.ttf";
            case URDU:
                return "NafeesWebOSK.ttf";
            case ENGLISH:
                return "arial.ttf";
            default:
                return null;
        }
    }

    /**
     * Returns the char '0' widened to int, which is 48, for every language. The parameter is never
     * read, so even a null argument gives 48.
     */
    static int getDigitStart(Language l) {
        return '0';
    }

    /**
     * Element 0 is the locale code that getLanguagesOnUnicode returns, followed by the display
     * name, a three-letter abbreviation and a two-digit numeric code. A new array is built on each
     * call, so a caller may change it without affecting later calls.
     */
    public static String[] getAliases(Language l) {
        switch (l) {
            case ASSAMESE: {
                String ret[] = {"as_in", "Assamese", "Asm", "01"};
                return ret;
            }
            case BENGALI: {
                String ret[] = {"bn_in", "Bengali", "Ben", "02"};
                return ret;
            }
            case GUJARATI: {
                String ret[] = {"gu_in", "Gujarati", "Guj", "05"};
                return ret;
            }
            case HINDI: {
                String ret[] = {"hi_in", "Hindi", "Hin", "06"};
                return ret;
            }
            case KANNADA: {
                String ret[] = {"kn_in", "Kannada", "Kan", "07"};
                return ret;
            }
            case KONKANI: {
                String ret[] = {"kok_in", "Konkani", "Kok", "09"};
                return ret;
            }
            case MALAYALAM: {
                String ret[] = {"ml_in", "Malayalam", "Mal", "11"};
                return ret;
            }
            case MANIPURI: {
                String ret[] = {"mni_in", "Manipuri", "Man", "12"};
                return ret;
            }
            case MARATHI: {
                String ret[] = {"mr_in", "Marathi", "Mar", "13"};
                return ret;
            }
            case NEPALI: {
                String ret[] = {"ne_in", "Nepali", "Nep", "14"};
                return ret;
            }
            case ORIYA: {
                String ret[] = {"or_in", "Oriya", "Ori", "15"};
                return ret;
            }
            case PUNJABI: {
                String ret[] = {"pa_in", "Punjabi", "Pan", "16"};
                return ret;
            }
            case TAMIL: {
                String ret[] = {"ta_in", "Tamil", "Tnd", "20"};
                return ret;
            }
            case TELUGU: {
                String ret[] = {"te_in", "Telugu", "Tel", "21"};
                return ret;
            }
            case URDU: {
                String ret[] = {"ur_in", "Urdu", "Urd", "22"};
                return ret;
            }
            case ENGLISH: {
                // English carries a second locale code, so it has five entries. Its name,
                // abbreviation and numeric code therefore sit one index later than for the other
                // languages.
                String ret[] = {"en_in", "en_gb", "English", "Eng", "23"};
                return ret;
            }
            default:
                return null;
        }
    }

    /**
     * There is no ENGLISH case, so English falls to the default branch and gets null, which
     * callers must handle.
     */
    static String getLanguageXML(Language l) {
        switch (l) {
            case ASSAMESE:
                return "Assamese_Vrinda.xml";
            case BENGALI:
                return "Bengali_Vrinda.xml";
            case GUJARATI:
                return "Gujarati_Shruti.xml";
            case HINDI:
                return "Hindi_Mangal.xml";
            case KANNADA:
                return "Kannada_Tunga.xml";
            case KONKANI:
                return "Konkani_Mangal.xml";
            case MALAYALAM:
                return "Malayalam_Kartika.xml";
            case MANIPURI:
                return "Manipuri_Vrinda.xml";
            case MARATHI:
                return "Marathi_Mangal.xml";
            case NEPALI:
                return "Nepali_Mangal.xml";
            case ORIYA:
                return "Oriya_Kalinga.xml";
            case PUNJABI:
                return "Punjabi_Raavi.xml";
            case TAMIL:
                return "Tamil_Latha.xml";
            case TELUGU:
                return "Telugu_Raavi.xml";
            case URDU:
                return "Urdu_Naskh.xml";
            default:
                return null;
        }
    }

    /**
     * Guesses candidate locale codes from one character of the trimmed text. An empty or
     * all-whitespace option makes codePointAt(0) throw StringIndexOutOfBoundsException, and a null
     * option throws NullPointerException.
     */
    public static String[] getLanguagesOnUnicode(String option) {
        option = option.trim();
        int a = option.codePointAt(0);
        if (option.length() > 1) {
            // When the second character is not a space, it decides the result. "A" followed by
            // U+0915 is classed as Devanagari and gives hi_in, mr_in, ne_in and kok_in, while "A "
            // followed by U+0915 stays with U+0041 and gives en_in.
            if (option.charAt(1) != ' ') {
                a = option.codePointAt(1);
            }
        }

        // Digits are tested before Basic Latin because U+0030 to U+0039 lie inside U+0000 to
        // U+007F. A leading "7" therefore returns all sixteen locale codes with en_in first,
        // rather than only en_in.
        if (a >= 0x0030 && a <= 0x0039) //Numbers
        {
            String ret[] = {"en_in", "as_in", "bn_in", "gu_in", "hi_in",
                "kn_in", "kok_in", "ml_in", "mni_in", "mr_in", "ne_in", "or_in", "pa_in", "ta_in", "te_in", "ur_in"};
            return ret;
        } else if (a >= 0x0000 && a <= 0x007f) //Basic Latin
        {
            String ret[] = {"en_in"};
            return ret;
        } else if (a >= 0x0600 && a <= 0x06ff) //Arabic and Urdu(Part)
        {
            String ret[] = {"ur_in"};
            return ret;
        } else if (a >= 0x0900 && a <= 0x097f) //Devnagari
        {
            String ret[] = {"hi_in", "mr_in", "ne_in", "kok_in"};
            return ret;
        } else if (a >= 0x0980 && a <= 0x09ff) //Bengali and Assamese and Manipuri
        {
            String ret[] = {"as_in", "bn_in", "mni_in"};
            return ret;
        } else if (a >= 0x0A00 && a <= 0x0a7f) //Panjabi
        {
            String ret[] = {"pa_in"};
            return ret;
        } else if (a >= 0x0a80 && a <= 0x0aff) //Gujarati
        {
            String ret[] = {"gu_in"};
            return ret;
        } else if (a >= 0x0b00 && a <= 0x0b7f) //Oriya
        {
            String ret[] = {"or_in"};
            return ret;
        } else if (a >= 0x0b80 && a <= 0x0bff) //Tamil
        {
            String ret[] = {"ta_in"};
            return ret;
        } else if (a >= 0x0c00 && a <= 0x0c7f) //Telugu
        {
            String ret[] = {"te_in"};
            return ret;
        } else if (a >= 0x0c80 && a <= 0x0cff) //Kannada
        {
            String ret[] = {"kn_in"};
            return ret;
        } else if (a >= 0x0d00 && a <= 0x0d7f) //Malayalam
        {
            String ret[] = {"ml_in"};
            return ret;
        }

        // Code points outside the listed blocks give null, for example U+0080 to U+05FF or
        // anything above U+0D7F.
        return null;
    }

    /**
     * ENGLISH has no case here either, so it gets null rather than a data file name.
     */
    public static String getPersistedFileName(Language l) {
        switch (l) {
            case ASSAMESE:
                return "assamese_in.dat";
            case BENGALI:
                return "bengali_in.dat";
            case GUJARATI:
                return "gujarati_in.dat";
            case HINDI:
                return "hindi_in.dat";
            case KANNADA:
                return "kannada_in.dat";
            case KONKANI:
                return "konkani_in.dat";
            case MALAYALAM:
                return "malayalam_in.dat";
            case MANIPURI:
                return "manipuri_in.dat";
            case MARATHI:
                return "marathi_in.dat";
            case NEPALI:
                return "nepali_in.dat";
            case ORIYA:
                return "oriya_in.dat";
            case PUNJABI:
                return "punjabi_in.dat";
            case TAMIL:
                return "tamil_in.dat";
            case TELUGU:
                return "telugu_in.dat";
            case URDU:
                return "urdu_in.dat";
            default:
                return null;
        }
    }
}
