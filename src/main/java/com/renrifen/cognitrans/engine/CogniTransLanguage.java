/*
 * Transliterates a string one character at a time. Each character picks a CART tree by its char
 * code, and that tree is looked up with the whole padded string and the character's position. The
 * candidate strings from each lookup are added to an Option in input order. The trees are created
 * in the constructor from the language's configured list and read from disk by load, which must
 * run before convert.
 */
package com.renrifen.cognitrans.engine;

import com.renrifen.cognitrans.Language;
import com.renrifen.cognitrans.LanguageConfig;
import com.renrifen.util.CogniLogger;

import java.util.Hashtable;

public class CogniTransLanguage {
	private Hashtable<Integer,CART> carts;
	private Dictionary dict;
	private Language lang;
	private Preproc preProcessor;
	
	public CogniTransLanguage(Language lang, String path, PredictiveFeatures pf, Charmap cmap, Dictionary dict) {
		this.lang = lang;
		this.dict = dict;
		carts = new Hashtable<Integer,CART>();
		int[] cartNumbers = LanguageConfig.getConfig(lang).getCarts();
		for(int i=0 ; i<cartNumbers.length ; i++) {
			carts.put(new Integer(cartNumbers[i]), new CART(path, cartNumbers[i], pf, cmap, LanguageConfig.getConfig(lang).getFeatureBits(), LanguageConfig.getConfig(lang).getClassBits()));
		}
		preProcessor = new Preproc();
	}
	
	public void load() {
		int[] cartNumbers = LanguageConfig.getConfig(lang).getCarts();
		for(int i=0 ; i<cartNumbers.length ; i++) {
			carts.get(new Integer(cartNumbers[i])).load();
		}		
	}
	
	public Option convert(String input_) {
		char ch;
		String input = preProcessor.process(input_, lang);
		// The leading '#' shifts every character one place right, so character i sits at i+1 in
		// cartInput, which is why lookup receives i+1.
		String cartInput = "#"+input+"_";
		Option ret = new Option(dict, input.length());
		String[] res;
		for(int i=0 ; i<input.length() ; i++) {
			try {
				// If no tree exists for the code, get returns null and the resulting exception
				// lands in the catch, as does any exception thrown by lookup.
				res = carts.get(new Integer(input.charAt(i))).lookup(cartInput,(i+1)); //input.charAt(i) is char
				ret.add(res);
			} catch(Exception e) {
				// No cart for this character, so fall back to a mapped or lowercase one
				if(input.charAt(i) == 'z') {
					ch = 'j';
				} else if (input.charAt(i) == 'q') {
					ch = 'k';
				} else {
					ch = input.toLowerCase().charAt(i);
				}
				try {
					res = carts.get(new Integer(ch)).lookup(cartInput, (i+1));
					ret.add(res);
				} catch (Exception e1) {
					CogniLogger.info("CART failure, we don't have the cart for: "+input.charAt(i), e);
					// When neither tree works, the raw character itself becomes the only option,
					// so each position still adds one entry.
					res = new String[1];
					res[0] = input.substring(i,i+1);
					ret.add(res);					
				}
			}
		}
		ret.done();
		return ret;
	}
	
}
