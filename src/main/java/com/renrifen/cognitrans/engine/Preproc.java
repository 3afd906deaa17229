/*
 * Normalizes the Latin-letter spelling of a romanized text according to a chosen Indian language,
 * for example turning aa, ee, oo and ph into A, I, U and f. process picks a per-language rule
 * method from the Language value: Assamese and Manipuri reuse the Bengali rules, Konkani the
 * Marathi rules and Nepali the Hindi rules, while English and unlisted languages give null. A rule
 * method may first replace a whole word or a leading prefix. It then calls load and scans left to
 * right with getchar, peeking one to three characters ahead, pushing unused ones back with
 * ungetchar and appending replacements to a buffer. Every scan shares the cursor fields, so calls
 * on one instance must not overlap.
 */
package com.renrifen.cognitrans.engine;

import com.renrifen.cognitrans.Language;

/**
 * Keeps no per-language state between calls. load overwrites the cursor at the start of every
 * scan, so one instance can be reused for successive calls but not for two scans running at the
 * same time.
 */
public class Preproc {

    /**
     * Text currently being scanned, set only by load and read only by getchar. For methods with a
     * whole-word or prefix rule, this is the rewritten text rather than the caller's argument.
     */
    private String  input;
    /**
     * Index of the next character getchar returns. It keeps rising past len when reads go beyond
     * the end. For example, for ga, a g case that reads g plus three more characters leaves it at
     * 4, and three ungetchar calls bring it back to 1, on the a.
     */
    private int     idx;
    /**
     * Length of input cached by load; getchar treats any idx at or above it as the end.
     */
    private int     len;

    /**
     * Must run before the first getchar of every scan, because it points the cursor at the start
     * of the new text so nothing from an earlier call leaks in. A null text throws
     * NullPointerException from length().
     */
    private void load ( final String  text ) {
        this.input  = text;
        this.idx    = 0;
        this.len    = this.input.length();
        return;
    }

    /**
     * Returns the next character and advances the cursor. Past the end it returns '\0', which the
     * scan loops treat as the stop signal and the look-ahead tests treat as nothing following. A
     * NUL character inside the text returns the same value, so a scan also stops there.
     */
    private char getchar () {
        if ( this.idx < this.len ) {
            final char ch   = this.input.charAt( this.idx );
            this.idx ++;
            return ch;
        }
        // Advancing even on a past-the-end read keeps gets and ungets in step. Every branch that
        // pushes back as many characters as it peeked lands on the right index, whether or not
        // those peeks ran off the end.
        this.idx ++;
        return '\0';
    }

    /**
     * Moves the cursor back one place so the next getchar re-reads that character. The check
     * against zero only matters if this were called before any read; in the scans every call
     * follows at least one getchar.
     */
    private void ungetchar () {
        if ( this.idx > 0 ) {
            this.idx --;
        }
        return;
    }

    /**
     * Returns the rewritten text from the rule method for lang. A null lang throws
     * NullPointerException from the switch, and a null text throws from the rule method's equals,
     * startsWith or load call. An empty text comes back as an empty string because the first
     * getchar already returns '\0'.
     */
    public String process ( final  String      text,
                            final  Language    lang ) {
        switch ( lang ) {
            case ASSAMESE : {
                return assamesePreproc( text );
            }
            case BENGALI : {
                return bengaliPreproc( text );
            }
            case GUJARATI : {
                return gujaratiPreproc( text );
            }
            case HINDI : {
                return hindiPreproc( text );
            }
            case KANNADA : {
                return kannadaPreproc( text );
            }
            case KONKANI : {
                return konkaniPreproc( text );
            }
            case MALAYALAM : {
                return malayalamPreproc( text );
            }
            case MANIPURI : {
                return manipuriPreproc( text );
            }
            case MARATHI : {
                return marathiPreproc( text );
            }
            case NEPALI : {
                return nepaliPreproc( text );
            }
            case ORIYA : {
                return oriyaPreproc( text );
            }
            case PUNJABI : {
                return punjabiPreproc( text );
            }
            case TAMIL : {
                return tamilPreproc( text );
            }
            case TELUGU : {
                return teluguPreproc( text );
            }
            case URDU : {
                return urduPreproc( text );
            }
            // English has no rules here, so the switch falls through to return null rather than
            // the unchanged text; callers must handle null.
            case ENGLISH : {
                break;
            }
            // Any Language constant not matched above also reaches the null return.
            default : {
                break;
            }
        }
        return null;
    }


/*
 *  Each of the pre-processing rules takes care of transliteration level
 */

    private String assamesePreproc ( final  String      text ) {
        return bengaliPreproc( text );
    }

    /**
     * Rewrites an exact text of hum first, then scans once, reading at most one character ahead
     * per case and pushing it back unless the pair is replaced as a unit. Only the whole text hum
     * is caught, so humble is scanned normally and stays humble. Example: phool gives f for ph, U
     * for oo and l unchanged, so fUl.
     */
    private String bengaliPreproc ( final  String      text ) {
        // Working copy, replaced by ham when the whole text is hum; the scan reads this copy, not
        // text.
        String          abhyas      = text;
        if ( abhyas.equals( "hum" ) ) { // rule
            abhyas  = "ham"; // hum becomes ham
        }

        this.load( abhyas );
        // Output can grow or shrink relative to the input: aa becomes one A, while x becomes three
        // letters.
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            // The '\0' from a past-the-end read ends the loop. Any character not matched by a case
            // below is copied by the default.
            if ( ch == '\0' ) { // rule end of string is reached
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    // Peeks one character. aa and au are consumed as pairs; anything else writes a
                    // and pushes the peek back so it gets its own case. Example: aaa gives A for
                    // the first two letters, then a single a, so Aa.
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        // This break leaves the switch, skipping the fallback a and the ungetchar
                        // below, so both letters stay consumed.
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( "a" ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'c' : { // rule
                    // The c is always replaced by s, c or k depending on the next letter, and that
                    // letter is always pushed back to be processed on its own. Examples: cyber
                    // gives syber and cat gives kat. ch keeps c so the h is copied by the default,
                    // leaving ch. A c at the end peeks '\0' and becomes k.
                    final char    ch2 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        buf.append( 'c' );
                        this.ungetchar();
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                    }
                    else { // rule default
                        buf.append( "e" ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                case 'i' : {
                    // An i followed by a is widened to iya, consuming the a, so dia gives diya.
                    // Any other follower is pushed back.
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "iya" ); // ia is iya
                    }
                    else {
                        buf.append( "i" ); // single i is i
                        this.ungetchar();
                    }
                    break;
                }
                case 'o' : { // rule
                    // A doubled o becomes U with both letters consumed, so book gives bUk.
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                    }
                    else {
                        buf.append( "o" ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                case 'p' : { // rule
                    // ph is consumed as a pair and becomes f, so phal gives fal. A p followed by
                    // anything else keeps p and re-reads the follower.
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                // There is no look-ahead here, so every w becomes v; wh gives vh because the h is
                // then copied.
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                // One input letter becomes three output letters, so taxi gives takshi.
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                // Without look-ahead, every q becomes k.
                case 'q' : { // rule q is k
                    buf.append( "k" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Uses the same one-character look-ahead rules as bengaliPreproc, but without the hum rewrite
     * and without a q case. As a result, q is copied: qila stays qila and hum stays hum.
     */
    private String gujaratiPreproc ( final  String      text ) {
        this.load( text );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    // aam gives Am; the break inside the branch skips the fallback a below.
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( "a" ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'c' : { // rule
                    // As in bengaliPreproc, the follower of c is pushed back in every branch, so
                    // city gives sity.
                    final char    ch2 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        buf.append( 'c' );
                        this.ungetchar();
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                    }
                    else { // rule default
                        buf.append( "e" ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                case 'i' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "iya" ); // ia is iya
                    }
                    else {
                        buf.append( "i" ); // single i is i
                        this.ungetchar();
                    }
                    break;
                }
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                    }
                    else {
                        buf.append( "o" ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }

        return buf.toString();
    }

    /**
     * Two exact texts return at once without any scan: hum gives ham and hoon gives hUm. Otherwise
     * at most one leading prefix rule applies (sri, srI or vru). The result is then scanned with
     * pair rules that add two-letter look-ahead for c and three-letter look-ahead for g.
     */
    private String hindiPreproc ( final  String      text ) {

        // Holds the text after the prefix rule; every branch below assigns it before load reads
        // it.
        String abhyas;
        if ( text.equals( "hum" ) ) {
            return "ham"; // hum becomes ham
        }
        else if ( text.equals( "hoon" ) ) {
            return "hUm";
        }
        // startsWith limits the rule to a leading sri, and replaceFirst then rewrites that leading
        // match, since the first occurrence is the prefix itself. Its argument is read as a
        // regular expression, but sri has no special characters. Example: sriram gives shriram,
        // which the scan leaves as shriram.
        if ( text.startsWith( "sri" ) ) {
            abhyas  = text.replaceFirst( "sri", "shri" );
        }
        else if ( text.startsWith( "srI" ) ) {
            abhyas  = text.replaceFirst( "srI", "shrI" );
        }
        else if ( text.startsWith( "vru" ) ) {
            abhyas  = text.replaceFirst( "vru", "ru" );
        }
        else {
            abhyas  = text;
        }

        this.load( abhyas );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char  ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( "a" ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                // Reads two characters ahead. The s and k branches, and the inner else under the h
                // test, push both back, so the second and third letters are processed by their own
                // cases. Example: cinema gives sinema, and chai keeps c and then copies h, giving
                // chai.
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    final char    ch3 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        if ( ( ch2 == 'c' ) && ( ch3 == 'h' ) ) {
                            buf.append( "chch" );
                        }
                        else {
                            buf.append( 'c' );
                            this.ungetchar();
                            this.ungetchar();
                        }
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                        break;
                    }
                    else {                // rule default
                        buf.append( "e" ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                // Reads three characters ahead and replaces a matching four-letter sequence as a
                // whole: gyan gives gnyan, garh gives gadh and gaon gives ganv. Otherwise g is
                // written and all three peeks are pushed back. Example: aligarh gives aligadh.
                case 'g' : {
                    char    ch2   = this.getchar();
                    char    ch3   = this.getchar();
                    final char    ch4   = this.getchar();
                    if ( ( ch2 == 'y' ) && ( ch3 == 'a' ) && ( ch4 == 'n' ) ) {
                        buf.append( "gnyan" ); // gyan
                    }
                    else if ( ( ch2 == 'a' ) && ( ch3 == 'r' ) && ( ch4 == 'h' ) ) {
                        buf.append( "gadh" ); // garh is gadh
                    }
                    else if ( ( ch2 == 'a' ) && ( ch3 == 'o' ) && ( ch4 == 'n' ) ) {
                        buf.append( "ganv" ); // gaon is ganv
                    }
                    else {
                        // For a g near the end, the past-the-end peeks still advanced idx, so
                        // three ungets land back on the letter after g; ga thus gives ga.
                        buf.append( 'g' );
                        this.ungetchar();
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                case 'i' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "iya" ); // ia is iya
                    }
                    else {
                        buf.append( "i" ); // single i is i
                        this.ungetchar();
                    }
                    break;
                }
                // Adds oa to the pairs: the a is consumed and only o is written, so boat gives
                // bot. oo is tested first, so ooa gives U and then a single a.
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                        break;
                    }
                    else if ( ch2 == 'a' ) { // rule oa is o
                        buf.append( 'o' );
                        break;
                    }
                    else {
                        buf.append( "o" ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Has no whole-word or prefix rule. Beyond the shared pair rules, it adds ao to av, ff to f,
     * ow to ou, q to k, a final y to i, and a special iah rule. Examples: rao gives rav, and
     * coffee gives kofI.
     */
    private String kannadaPreproc ( final  String      text ) {

        this.load( text );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    else if ( ch2 == 'o' ) { // rule ao is av
                        buf.append( "av" );
                        break;
                    }
                    buf.append( "a" ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    final char    ch3 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        if ( ( ch2 == 'c' ) && ( ch3 == 'h' ) ) {
                            buf.append( "chch" );
                        }
                        else {
                            buf.append( 'c' );
                            this.ungetchar();
                            this.ungetchar();
                        }
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                        break;
                    }
                    else {                // rule default
                        buf.append( "e" ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                // A doubled f is written once with both letters consumed; any other follower is
                // pushed back.
                case 'f' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'f' ) { // rule
                        buf.append( 'f' ); // ff is f
                    }
                    else {
                        buf.append( 'f' ); // single f is f
                        this.ungetchar();
                    }
                    break;
                }
                // Reads two ahead, and a third when the text continues with ah. iah followed by a
                // vowel or y writes only i and pushes all three peeks back. iah followed by
                // anything else, including the end, becomes yya with only the fourth letter pushed
                // back. Examples: aiah gives ayya, while iaha writes i and then rescans aha,
                // giving iaha.
                case 'i' : {
                    final char    ch2    = this.getchar();
                    final char    ch3    = this.getchar();
                    if ( ch2 == 'a' ) {
                        if ( ch3 == 'h' ) {
                            final char    ch4    = this.getchar();
                            if (    ( ( ch4 == 'a' ) || ( ch4 == 'e' ) || ( ch4 == 'i' ) ||
                                      ( ch4 == 'o' ) || ( ch4 == 'u' ) || ( ch4 == 'y' ) ) &&
                                    ( ch4 != '\0' ) ) {
                                buf.append( "i" ); // iah before a vowel keeps i
                                this.ungetchar();
                                this.ungetchar();
                                this.ungetchar();
                            }
                            else {
                                buf.append( "yya" ); // iah otherwise is yya
                                this.ungetchar();
                            }
                        }
                        else {
                            // When ia is not followed by h, this writes iya and pushes back only
                            // the third letter, so riaz gives riyaz.
                            buf.append( "iya" ); // ia is iya
                            this.ungetchar();
                        }
                    }
                    else {
                        // With no a after i, this writes i and pushes back both peeks, so scanning
                        // resumes from the second letter.
                        buf.append( "i" ); // single i is i
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                // ow becomes ou with the w consumed, so cow gives kou.
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                        break;
                    }
                    else if ( ch2 == 'w' ) { // rule ow is ou
                        buf.append( "ou" );
                        break;
                    }
                    else {
                        buf.append( "o" ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                case 'q' : {
                    buf.append( 'k' );
                    break;
                }
                // Peeks only to test for the end: a y that ends the text becomes i, so ray gives
                // rai. The peek is pushed back in both branches.
                case 'y' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == '\0' ) {
                        buf.append( 'i' ); // single y at the end becomes i
                        this.ungetchar();
                    }
                    else {
                        buf.append( 'y' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Konkani shares every Marathi rule, including the exact hum to ham rewrite.
     */
    private String konkaniPreproc ( final  String      text ) {
        return marathiPreproc( text );
    }

    /**
     * Uses the same one-character look-ahead rules as bengaliPreproc, q included, but with no
     * whole-word rewrite. So hum stays hum, while qila gives kila.
     */
    private String malayalamPreproc ( final  String      text ) {
        this.load( text );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( 'a' ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        buf.append( 'c' );
                        this.ungetchar();
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                    }
                    else { // rule default
                        buf.append( "e" ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                case 'i' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "iya" ); // ia is iya
                    }
                    else {
                        buf.append( 'i' ); // single i is i
                        this.ungetchar();
                    }
                    break;
                }
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                    }
                    else {
                        buf.append( "o" ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                // q is replaced without look-ahead, so qu gives ku with the u copied.
                case 'q' : {
                    buf.append( "k" );
                    break;
                }
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Manipuri shares every Bengali rule.
     */
    private String manipuriPreproc ( final  String      text ) {
        return bengaliPreproc( text );
    }

    /**
     * Rewrites an exact hum to ham, then applies the same one-character look-ahead rules as
     * gujaratiPreproc. There is no q case, so q is copied.
     */
    private String marathiPreproc ( final  String      text ) {

        String abhyas;
        if ( text.equals( "hum" ) ) {
            abhyas  = "ham"; // hum becomes ham
        }
        else {
            abhyas  = text;
        }

        this.load( abhyas );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( 'a' ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        buf.append( 'c' );
                        this.ungetchar();
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                    }
                    else { // rule default
                        buf.append( "e" ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                // ia widens to iya, so piano gives piyano.
                case 'i' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "iya" ); // ia is iya
                    }
                    else {
                        buf.append( 'i' ); // single i is i
                        this.ungetchar();
                    }
                    break;
                }
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                    }
                    else {
                        buf.append( "o" ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Nepali shares every Hindi rule, including the hum, hoon and prefix rewrites.
     */
    private String nepaliPreproc ( final  String      text ) {
        return hindiPreproc( text );
    }

    /**
     * Exact hum and hoon return at once; hoon gives hoom here, unlike the hUm of hindiPreproc. A
     * leading sri or srI is expanded as in hindiPreproc, but there is no vru rule. The scan uses
     * the hindiPreproc look-ahead rules, except that the g case knows only gyan and garh.
     */
    private String oriyaPreproc ( final  String      text ) {

        String abhyas;
        if ( text.equals( "hum" ) ) {
            return "ham"; // hum becomes ham
        }
        else if ( text.equals( "hoon" ) ) {
            return "hoom";
        }
        else if ( text.startsWith( "sri" ) ) {
            abhyas  = text.replaceFirst( "sri", "shri" );
        }
        else if ( text.startsWith( "srI" ) ) {
            abhyas  = text.replaceFirst( "srI", "shrI" );
        }
        else {
            abhyas  = text;
        }

        this.load( abhyas );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                // aa gives A, written here as a char rather than a one-letter string; the output
                // is the same.
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( 'A' ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( 'a' ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    // Same two-letter look-ahead as the c case of hindiPreproc, so cycle gives
                    // sykle.
                    final char    ch3 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        if ( ( ch2 == 'c' ) && ( ch3 == 'h' ) ) {
                            buf.append( "chch" );
                        }
                        else {
                            buf.append( 'c' );
                            this.ungetchar();
                            this.ungetchar();
                        }
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( 'I' );
                    }
                    else { // rule default
                        buf.append( 'e' ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                // Without a gaon rule, gaon writes g and is then rescanned as a, o and n, giving
                // gaon unchanged.
                case 'g' : {
                    char    ch2   = this.getchar();
                    char    ch3   = this.getchar();
                    final char    ch4   = this.getchar();
                    if ( ( ch2 == 'y' ) && ( ch3 == 'a' ) && ( ch4 == 'n' ) ) {
                        buf.append( "gnyan" ); // gyan
                    }
                    else if ( ( ch2 == 'a' ) && ( ch3 == 'r' ) && ( ch4 == 'h' ) ) {
                        buf.append( "gadh" ); // garh is gadh
                    }
                    else {
                        buf.append( 'g' );
                        this.ungetchar();
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                case 'i' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "iya" ); // ia is iya
                    }
                    else {
                        buf.append( 'i' ); // single i is i
                        this.ungetchar();
                    }
                    break;
                }
                // oa collapses to o as in hindiPreproc, so koal gives kol.
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( 'U' );
                        break;
                    }
                    else if ( ch2 == 'a' ) { // rule oa is o
                        buf.append( 'o' );
                        break;
                    }
                    else {
                        buf.append( 'o' ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( 'f' );
                    }
                    else {
                        buf.append( 'p' ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                case 'w' : { // rule
                        buf.append( 'v' ); // w is v
                    break;
                }
                case 'x' : { // rule
                        buf.append( "ksh" ); // x is ksh
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Rewrites punjab when the text starts with it, then scans with a smaller rule set. There are
     * no i, q or g cases here, so ia, q and g are copied as they are. Example: punjabi gives
     * panjabi.
     */
    private String punjabiPreproc ( final  String      text ) {

        String abhyas  = text;
        // replaceAll runs only when the text starts with punjab, but then rewrites every
        // occurrence, so punjabpunjab gives panjabpanjab.
        if ( abhyas.startsWith( "punjab" ) ) {
            abhyas  = abhyas.replaceAll( "punjab", "panjab" );
        }

        this.load( abhyas );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                // aa gives A, so panjaab gives panjAb.
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( 'a' ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        buf.append( 'c' );
                        this.ungetchar();
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                    }
                    else { // rule default
                        buf.append( "e" ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                    }
                    else {
                        buf.append( "o" ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }
                // ph becomes f, so phul gives ful.
                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                case 'w' : { // rule
                        buf.append( "v" ); // w is v
                    break;
                }
                case 'x' : { // rule
                        buf.append( "ksh" ); // x is ksh
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Has no whole-word rule and no e case, so ee is kept. Besides the shared a, c, i, o and p
     * rules, it folds the pairs bh, dh, gh, jh and kh to the bare consonant, lowers capitals B, D,
     * G and K, and turns a lone z into j. Examples: bharat gives barat, khan gives kan and raza
     * gives raja.
     */
    private String tamilPreproc ( final  String      text ) {

        this.load( text );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    buf.append( "a" ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                // Only one letter of look-ahead here, unlike hindiPreproc: cat gives kat, and ceri
                // gives seri because the e is then copied.
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                    }
                    else if ( ( ch2 == 'h' ) && ( ch2 != '\0' ) ) { // rule
                        buf.append( 'c' );
                        this.ungetchar();
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'i' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "iya" ); // ia is iya
                    }
                    else {
                        buf.append( 'i' ); // single i is i
                        this.ungetchar();
                    }
                    break;
                }
                // A doubled o becomes U as in the other scans, so ooty gives Uty.
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                        break;
                    }
                    else {
                        buf.append( 'o' ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }

                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                // Capitals B, D, G and K are lowered without look-ahead, so Gopal gives gopal.
                case 'B' : { // rule B is b
                    buf.append( 'b' );
                    break;
                }
                case 'D' : { // rule D is d
                    buf.append( 'd' );
                    break;
                }
                case 'G' : { // rule G is g
                    buf.append( 'g' );
                    break;
                }
                // Capital J is written as j either way; the only difference is whether a following
                // h is consumed, so Jh gives j.
                case 'J' : { // rule J and Jh are j
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( "j" );
                    }
                    else {
                        buf.append( 'j' );
                        this.ungetchar();
                    }
                    break;
                }
                // Capital C followed by h becomes lowercase ch with both letters consumed; a lone
                // C is kept as C and its follower pushed back.
                case 'C' : { // rule C
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( "ch" );
                    }
                    else {
                        buf.append( 'C' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'K' : { // rule K is k
                    buf.append( 'k' );
                    break;
                }
                // zh keeps z and pushes the h back, so the pair survives, as in tamizh. Any other
                // z becomes j, so raza gives raja.
                case 'z' : { // rule zh, lower z
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( 'z' );
                        this.ungetchar();
                    }
                    else {
                        buf.append( 'j' );
                        this.ungetchar();
                    }
                    break;
                }
                // Both branches write b; the branch only decides whether a following h is
                // consumed. The g, j, k and d cases below follow the same pattern.
                case 'b' : { // rule bh is b
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( "b" );
                    }
                    else {
                        buf.append( "b" );
                        this.ungetchar();
                    }
                    break;
                }
                // gh drops its h, so ghat gives gat.
                case 'g' : { // rule gh is g
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( 'g' );
                    }
                    else {
                        buf.append( 'g' );
                        this.ungetchar();
                    }
                    break;
                }
                // jh drops its h, so jhansi gives jansi.
                case 'j' : { // rule jh is j
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( "j" );
                    }
                    else {
                        buf.append( 'j' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                // kh drops its h, so khan gives kan.
                case 'k' : { // rule kh is k
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( 'k' );
                    }
                    else {
                        buf.append( 'k' );
                        this.ungetchar();
                    }
                    break;
                }
                // dh drops its h, so dhal gives dal.
                case 'd' : { // rule dh is d
                    final char    ch2 = this.getchar();
                    if ( ch2 == 'h' ) {
                        buf.append( 'd' );
                    }
                    else {
                        buf.append( 'd' );
                        this.ungetchar();
                    }
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Applies the same rules as kannadaPreproc, including ao to av, ff to f, the iah rule, ow to
     * ou, q to k and a final y to i. Example: sunny gives sunni.
     */
    private String teluguPreproc ( final  String      text ) {
        this.load( text );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    else if ( ch2 == 'u' ) { // rule au is ou
                        buf.append( "ou" );
                        break;
                    }
                    else if ( ch2 == 'o' ) { // rule ao is av
                        buf.append( "av" );
                        break;
                    }
                    buf.append( "a" ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                // Same two-letter look-ahead c rule as hindiPreproc and kannadaPreproc.
                case 'c' : { // rule
                    final char    ch2 = this.getchar();
                    final char    ch3 = this.getchar();
                    if ( ( ch2 == 'e' ) || ( ch2 == 'i' ) || ( ch2 == 'y' ) ) { // rule
                        buf.append( 's' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    else if ( ch2 == 'h' ) { // rule
                        if ( ( ch2 == 'c' ) && ( ch3 == 'h' ) ) {
                            buf.append( "chch" );
                        }
                        else {
                            buf.append( 'c' );
                            this.ungetchar();
                            this.ungetchar();
                        }
                    }
                    else { // rule default
                        buf.append( 'k' );
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                        break;
                    }
                    else {                // rule default
                        buf.append( 'e' ); // single e is e
                        this.ungetchar();
                    }
                    break;
                }
                case 'f' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'f' ) { // rule
                        buf.append( 'f' ); // ff is f
                    }
                    else {
                        buf.append( 'f' ); // single f is f
                        this.ungetchar();
                    }
                    break;
                }
                // Same iah handling as in kannadaPreproc: iahu writes i and rescans ahu, giving
                // iahu, while iahm becomes yya followed by m.
                case 'i' : {
                    final char    ch2    = this.getchar();
                    final char    ch3    = this.getchar();
                    if ( ch2 == 'a' ) {
                        if ( ch3 == 'h' ) {
                            final char    ch4    = this.getchar();
                            if (    ( ( ch4 == 'a' ) || ( ch4 == 'e' ) || ( ch4 == 'i' ) ||
                                      ( ch4 == 'o' ) || ( ch4 == 'u' ) || ( ch4 == 'y' ) ) &&
                                    ( ch4 != '\0' ) ) {
                                buf.append( "i" ); // iah before a vowel keeps i
                                this.ungetchar();
                                this.ungetchar();
                                this.ungetchar();
                            }
                            else {
                                buf.append( "yya" ); // iah otherwise is yya
                                this.ungetchar();
                            }
                        }
                        else {
                            buf.append( "iya" ); // ia is iya
                            this.ungetchar();
                        }
                    }
                    else {
                        buf.append( "i" ); // single i is i
                        this.ungetchar();
                        this.ungetchar();
                    }
                    break;
                }
                // ow is tested before oo; the two tests cannot both match, so their order does not
                // change the result.
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'w' ) { // rule ow is ou
                        buf.append( "ou" );
                        break;
                    }
                    else if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                        break;
                    }
                    else {
                        buf.append( 'o' ); // single o is o
                        this.ungetchar();
                    }
                    break;
                }

                case 'p' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'h' ) { // rule ph is f
                        buf.append( "f" );
                    }
                    else {
                        buf.append( "p" ); // single p is p
                        this.ungetchar();
                    }
                    break;
                }
                // A y before any letter is kept and its follower rescanned, so yadav keeps its
                // leading y; only a y at the very end becomes i.
                case 'y' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == '\0' ) {
                        buf.append( "i" ); // single y at the end becomes i
                        this.ungetchar();
                    }
                    else {
                        buf.append( 'y' );
                        this.ungetchar();
                    }
                    break;
                }
                case 'q' : {
                    buf.append( 'k' );
                    break;
                }
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                case 'x' : { // rule x is ksh
                    buf.append( "ksh" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Uses the smallest rule set: only aa to A, ee to I, oo to U and w to v. There is no au, c,
     * ph, x or q case, so those letters are copied. Example: khwaab gives khvAb.
     */
    private String urduPreproc ( final  String      text ) {

        this.load( text );
        final StringBuffer  buf    = new StringBuffer();

        while ( true ) {
            final char ch   = this.getchar();
            if ( ch == '\0' ) {
                break;
            }
            switch ( ch ) {
                // Unlike most of the other scans, au is not rewritten here: the u is pushed back
                // and copied, so au stays au.
                case 'a' : {
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'a' ) { // rule
                        buf.append( "A" ); // aa is A
                        break;
                    }
                    buf.append( "a" ); // rule default, a is a and then push back ch2
                    this.ungetchar();
                    break;
                }
                // A doubled e gives I, so deen gives dIn.
                case 'e' : { // rule e is e or I
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'e' ) { // rule ee is I
                        buf.append( "I" );
                        break;
                    }
                    buf.append( "e" ); // rule default, e is e and then push back ch2
                    this.ungetchar();
                    break;
                }
                case 'o' : { // rule
                    final char    ch2   = this.getchar();
                    if ( ch2 == 'o' ) { // rule oo is U
                        buf.append( "U" );
                        break;
                    }
                    buf.append( "o" ); // rule default, o is o and then push back ch2
                    this.ungetchar();
                    break;
                }
                // w is the only consonant this scan rewrites.
                case 'w' : { // rule w is v
                    buf.append( "v" );
                    break;
                }
                default : {
                    buf.append( ch ); // default append unchanged
                    break;
                }
            }
        }
        return buf.toString();
    }
}
