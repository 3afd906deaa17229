/*
 * Translates a text by rewriting it with ordered regex rule groups read from a sectioned file,
 * transliterating the result word by word through the engine, then moving each '#'-marked word in
 * front of the separator that follows it. load must run first: until it finishes, failed stays
 * true and translate falls back to plain engine transliteration. The groups consulted are
 * "equivalence", "translate_swap", "translate" and "inflexion", all held in allRules. Any
 * exception inside translate_ also falls back to transliteration.
 */
package com.renrifen.cognitrans;

import com.renrifen.util.CogniLogger;
import com.renrifen.util.LineReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CogniTransTranslator {
	private CogniTransEngine engine;
	private CogniTransLanguage language;
	/**
	 * Cleared only at the end of load, so a file that cannot be opened leaves the translator in
	 * fallback mode.
	 */
	boolean failed =  true;
	/**
	 * Static, so it affects every instance; when true the swap and translate groups are skipped.
	 */
	public static boolean MINIMAL_TRANSLATE = false;
	
	public class TranslateRule {
		public String regex;
		public String substitute;
		public TranslateRule(String regex, String substitute) {
			this.regex = regex;
			this.substitute = substitute;
		}
	}
	
	/**
	 * Maps a lowercased section name, without its leading '#', to its rules in file order.
	 */
	Hashtable<String,ArrayList<TranslateRule>> allRules;
	
	public CogniTransTranslator(CogniTransLanguage language, CogniTransEngine engine) {
		allRules = new Hashtable<String,ArrayList<TranslateRule>>();
		this.engine = engine;
		this.language = language;
	}
	
	private boolean isEmpty(String s) {
		String s_ = s.replaceAll("\\s+","");
		if (s_.length() == 0) {
			return true;
		}
		return false;
	}
	private String strip(String s) {
		return s.replaceAll("\\s+$","");
	}
	private String lstrip(String s) {
		return s.replaceAll("^\\s+","");
	}
	
	/**
	 * Reads rule lines until a whitespace-only line ends the section. A line is kept only if
	 * "--->" splits it into exactly two parts; trailing whitespace is trimmed from both, leading
	 * whitespace is kept.
	 */
	private void readRules(ArrayList<TranslateRule> list, LineReader reader) throws IOException {
		while(true){
			String s = reader.readLineUnicode();
			if (isEmpty(s)) {
				return ;
			}else {
				String[] m = s.split("--->");
				if (m.length == 2) {
					list.add(new TranslateRule(strip(m[0]), strip(m[1])));
				}
			}
		}
	}

	/**
	 * A line starting with '#' names a section, and its rules follow up to a blank line; lines
	 * outside sections are ignored. The loop ends only when the reader throws, and an exception
	 * whose message is "EOF" counts as a normal end.
	 */
	public void load(String translate_file) {
		LineReader reader = new LineReader();
		reader.load(translate_file);
		if (!reader.isOK()) {
			CogniLogger.info("failed to load '" + translate_file + "' in CogniTransTranslator");
			return ;
		}
		String currentSection = null;
		ArrayList<TranslateRule> currentSectionRule = null;
		try {
			while(true){
				String s = reader.readLineUnicode();
				if (s.isEmpty()) {
					continue;
				}
				if (s.matches("^#.*$")) {
					currentSection = strip(s).substring(1).toLowerCase();
					currentSectionRule = new ArrayList<TranslateRule>() ;
					readRules(currentSectionRule, reader);
					allRules.put(currentSection,	currentSectionRule);
					currentSectionRule = null;
				}
			}
		} catch (IOException e) {
			if (! e.getMessage().equals("EOF")) {
				CogniLogger.info("Problem, sudden EOF in English Dictionary - " + e);
			}
		} finally {
			// A section cut off by end of file is stored here, because readRules threw before the
			// put in the loop.
			if (currentSectionRule != null) 
				allRules.put(currentSection, currentSectionRule);
		}
		failed = false;
	}

	/**
	 * Joins a suffix onto a word using the language features of the word's last character and the
	 * suffix's first non-space character. After a halanth, a suffix starting with a mathra or
	 * vowel loses that first character and gets a ZWNJ in front. A vowel-initial suffix after any
	 * other character also loses its first character.
	 */
	public String mergeWords(String ustr1, String ustr2) {
		char c1 = ustr1.charAt(ustr1.length()-1);
		char c2 = ustr2.charAt(0);
		if (ustr2.charAt(0) == ' ') 
			c2 = ustr2.charAt(1);
		Features f1 = language.getFeatures(c1);
		Features f2 = language.getFeatures(c2);
		// U+200C (zero width non-joiner) is put after a halanth so that it does not form a
		// conjunct with what follows.
		String zwnj = "\u200c";
		String outStr = ustr1;
		if (ustr2.charAt(0) == ' ') {
			outStr = outStr + " ";
			ustr2 = ustr2.trim();
		}
		if (f1.hasProperty("halanth")) {
			if (f2.hasProperty("mathra")) {
				outStr = outStr + zwnj + ustr2.substring(1);
			}else {
				if (f2.hasProperty("vowel")) {
					outStr = outStr + zwnj + ustr2.substring(1);
				}else {
					outStr = outStr + ustr2;
				}
			}
		}else {
			if (f1.hasProperty("mathra")) {
				if (f2.hasProperty("mathra")) {
					// Two mathras meet, so the first one is dropped and replaced by the second; a
					// space between them stays.
					outStr = ustr1.substring(0, ustr1.length()-1) + outStr.substring(ustr1.length()) + ustr2;
				}else {
					if (f2.hasProperty("vowel")) {
						outStr = outStr + ustr2.substring(1);
					}else {
						outStr = outStr + ustr2;
					}				}
			}else {
				if (f2.hasProperty("mathra")) {
					outStr = outStr + ustr2;
				}else {
					if (f2.hasProperty("vowel")) {
						outStr = outStr + ustr2.substring(1);
					}else {
						outStr = outStr + ustr2;
					}				
				}
			}
		}
		return outStr;
	}
	
	/**
	 * Each rule runs on the previous rule's output, so order matters. The space argument is
	 * prepended to every substitute, which lets translate_swap mark the words it produces with
	 * '#'. A missing group leaves the text unchanged.
	 */
	String applyRule(String ruleGroupName, String coded, String space) {
		if (! allRules.containsKey(ruleGroupName)) {
			return coded;
		}
		ArrayList<TranslateRule> ruleGroup = allRules.get(ruleGroupName);
		for (TranslateRule rule: ruleGroup ) {
			coded = coded.replaceAll(rule.regex, space+rule.substitute);
		}
		return coded;
	}
	
	String applyRule(String ruleGroupName, String coded) {
		return applyRule(ruleGroupName, coded, "");
	}

	public String[] makeArray(String ...s) {
		return s;
	}
	
	/**
	 * Returns the text between matches, with each capture group's text placed between them. For
	 * example, "a, b" split on "(\\W+)" gives "a", ", ", "b". With no match the input is the only
	 * element.
	 */
	public static String[] reSplit(String inp, String pat) {
		Pattern p = Pattern.compile(pat);
		Matcher m = p.matcher(inp);
		String fnd = null;
		ArrayList<String> l= new ArrayList<String>();
		int start = 0;
		boolean appended = false;
		while (true) {
			boolean found = m.find();
			if (!found) {
				if (!appended)
					l.add(inp);
				else {
					fnd = inp.substring(start);
					l.add(fnd);
				}
				break;
			}
			fnd = inp.substring(start, m.start());
			l.add(fnd);
			if (m.groupCount() > 0)
				for (int i=1; i<=m.groupCount(); i++)
				{	
					l.add(m.group(i));
				}
			start = m.end();
			appended = true;
		}
		
		String [] inp_ = new String[l.size()];
		return l.toArray(inp_);
	}

	public String[] translate(String inp) {
		try {
			return translate_(inp);
		}catch (Exception ex) {
			return engine.transliterate(inp);
		}
	}

	private String[] translate_ (String inp) {
		if (failed) {
			CogniLogger.info("Translation failed");
			return engine.transliterate(inp);
		}
		// Pieces made only of capitals and digits keep their case; all others are lowercased
		// before the rules run.
		String[] inp_l = reSplit(inp, "(\\W+)");
		inp = "";
		for (String s:inp_l) {
			if (s.matches("[A-Z0-9]+$")) {
				inp += s;
			}else {
				inp += s.toLowerCase();
			}
		}

		inp = applyRule("equivalence",inp);
		// Literal '#' characters become "~#", so the later split sees only swap markers; the last
		// line turns them back.
		inp = inp.replaceAll("[\\#]", "~\\#");
		if (!MINIMAL_TRANSLATE){
			inp = applyRule("translate_swap", inp, "#");
			inp = applyRule("translate",inp);
		}
		String[] inp_ = reSplit(inp, "(\\W+)");
		// One piece means the text has no non-word characters, so the whole of it is
		// transliterated directly.
		if(inp_.length == 1) {
			return engine.transliterate(inp_[0]);
		}
		String unicodeStr = "";
	
		/* get unicode output (word by word) */
		for(String s:inp_) {
			if (s.matches("[a-zA-Z0-9]+")) {
				unicodeStr += engine.transliterate(s)[0];
			}else {
				unicodeStr += s;
			}
		}
		
		// Splits on '#' not preceded by '~' or '^'. The first element is the text before the first
		// swapped word.
		String [] uniList = reSplit(unicodeStr, "(?<![~\\^])[\\#]");
		
		String punctuation = "(\\s+|\\s*[,]\\s*|\\s*[\\.;:-]\\s+)";
		
		ArrayList<String> out = new ArrayList<String>();
	    if (uniList.length >= 2) {
		    int lastPos = -1;
		    int add_start = 0;
		    if (!uniList[0].equals("")) {
		    	out.add(uniList[0]);
		    	lastPos = 0;
		    	add_start = 1;
		    }
			for (int i=add_start; i<uniList.length; i++) {
				String s = uniList[i];
				if (strip(s).equals("")) {
					out.add(s);
					continue;
				}
				// l[0] is the swapped word; the rest alternates between text and separators.
				String [] l = reSplit(s, punctuation);
				String this_word = l[0];
				this_word = this_word.replace('\u200C', ' ');
				char ch [] = new char[this_word.length()];
				this_word.getChars(0,this_word.length(), ch, 0);
				for (int j=0; j<ch.length; j++) {
					if (ch[j] =='\u200C')
						ch[j] = ' ';
				}
				this_word = new String(ch);
				boolean finished = false;
				if (l.length > 1) {
					// Drops the first character after the word and any whitespace after it.
					l[1] = lstrip(l[1].substring(1));
					/* the swapped word goes in front of the first separator that follows it */
					for (int j=1; j<l.length; j++) {
						String s_ = l[j];
						if(  (! s_.matches("^ +\\Z"))  &&   (!  finished)  ) {
							if (!s_.matches(punctuation)) {
								out.add(s_);
								lastPos = out.size()-1;
							}
							else if (lastPos != -1) {
								String last = out.get(lastPos);
								ArrayList<TranslateRule> rs = allRules.get("inflexion");
								for (TranslateRule r: rs) {
									if (!last.matches(r.regex))
										continue;
									String res = mergeWords(last,r.substitute.substring(1));
									out.set(lastPos, res);
									finished = true;
									break;
								}
								if (!strip(out.get(out.size()-1)).equals("")) {
									out.add(" ");
								}
								out.add(this_word);
								out.add(s_);
								this_word = "";
							}
						} else {
							out.add(s_);
						}
					}
				}
				// If no separator placed the word, it goes after the last placed word, with the
				// inflexion merged and a trailing space.
				if (! this_word.equals("")) {
					try{
						String last = out.get(lastPos);
						ArrayList<TranslateRule> rs = allRules.get("inflexion");
						for (TranslateRule r: rs) {
							if (!last.matches(r.regex))
								continue;
							String res = "";
							try{
								res = mergeWords(last,r.substitute.substring(1));
							} catch (Exception ex) {
								res = last;
							}
							out.set(lastPos, res);
							break;
						}
						if (!strip(out.get(out.size()-1)).equals("")) {
							out.add(" ");
						} 
						out.add(this_word);
						out.add(" ");
					}
					catch(IndexOutOfBoundsException ex) {
						if (lastPos >= 0 || l.length >1) {
							throw new ArrayIndexOutOfBoundsException();
						}
						return makeArray(this_word.replaceAll("~\\#","\\#"));
					}
					
				}
			}
			unicodeStr = CogniTransLanguage.join(out,"");
		}else {
			unicodeStr = uniList[0];
		}

		return makeArray(unicodeStr.replaceAll("~\\#","\\#"));
	}

}
