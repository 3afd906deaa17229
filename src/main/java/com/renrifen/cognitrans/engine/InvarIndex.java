/*
 * Splits a romanized word into syllable-like units and returns int position pairs for the letters
 * of each unit. getIndList folds a consonant from hPrefixes followed by 'h' into its capital
 * letter and prepends a '^' start marker. A small state machine then cuts the string into
 * onset-plus-nucleus parts. Parts longer than one letter are re-split into single consonants and
 * vowel runs, each vowel run is appended to the group before it, and the marker is removed. The
 * static character-class helpers drive every decision.
 */
package com.renrifen.cognitrans.engine;

import java.util.ArrayList;

public class InvarIndex {

	/**
	 * '^' is listed as a consonant so the start marker opens the first part like any onset; the
	 * capitals are the aspirated forms built in getIndList.
	 */
	private final static String cons = "bcdfgjklmnpqrstxzKGCJTDPB^#_" ;		//includes '^' used as start marker
	private final static String semi_cons = "hvwy" ;		//list of all the semi-consonants
	private final static String vowels = "aeiouAEIOU" ;
	private final static String hPrefixes = "kgcjtdpb" ;
	
	private static boolean isVowel(char ch) {
		 for (int i = 0 ; i < vowels.length() ; i++) {
			 if(vowels.charAt(i) == ch) {
				 return true ;
			 }
		 }
		 return false ;			
	}
	
	private static boolean isHPrefix(char ch) {
		for (int i = 0 ; i < hPrefixes.length() ; i++) {
			 if(hPrefixes.charAt(i) == ch) {
				 return true ;
			 }
		 }
		return false ;	
	}
	
	private static boolean isSemiCons(char ch) {				
		 for (int i = 0 ; i < semi_cons.length() ; i++) {
			 if(semi_cons.charAt(i) == ch) {
				 return true ;
			 }
		 }		
		 return false ;
	}
	
	private static boolean isCons(char ch) {
		for (int i = 0 ; i < cons.length() ; i++) {
			 if(cons.charAt(i) == ch) {
				 return true ;
			 }
		 }		
		 return false ;		
	}
	
	public static int[][] getIndList(String inputStr) {
		//Takes in a string character-by-character and splits it into units
		//of onset-nucleus and the onset gets attached to the nucleus
		ArrayList<int[]> keyIndices = new ArrayList<int[]>();
		
		/*Preprocessing: Replace aspirated consonants (consonant followed by 'h')
		 * with the capital consonant just so that these can be manipulated
		 * easily
		*/
		
		String str;
		String tempStr = "" ;
		
		for (int i=0;i<inputStr.length();i++) {
			char ch = inputStr.charAt(i);
			 // For example "kha" becomes "Ka", with the 'h' consumed by the extra i++; an 'h'
			 // after any other letter stays and is later treated as a semi-consonant.
			 if(isHPrefix(ch) && (i+1<inputStr.length() && inputStr.charAt(i+1) == 'h')) {
				tempStr += Character.toUpperCase(ch) ;
				i++ ;
			 }
			 else {
				 tempStr += ch ;
			 }
		 }
		
		str = tempStr ;

		int PATH = 0;
		
		// Add '^' at the beginning
		str = "^" + str;
		
		//*************************************//
		//		Start building key indices //
		//*************************************//
		
		ArrayList<String> tempParts = new ArrayList<String>();
		
		String partStr = "";
		
		 for (int i = 0 ; i < str.length() ; i++ ) {
			 char ch = str.charAt(i);
			 
			 // PATH is the state: 0 start, 1 consonant onset, 2 semi-consonants, 3 vowels after an
			 // onset, 4 vowels with no onset, 5 close the part; a character that no branch of the
			 // current state accepts is skipped.
			 if(PATH == 0) {
			 
				 if(isCons(ch)) {
					 partStr += ch;
					 PATH = 1; // one hop from starting
				 }
				 else if (isVowel(ch)) {
					 partStr += ch;
					 PATH  = 4 ;
				 }
			 }
			 else if(PATH == 1) {
				 if(isCons(ch)) {
					  partStr += ch ;
				 }
				 else if(isSemiCons(ch)) {
					 partStr += ch ;
					 PATH = 2 ;
				 }
				 else if(isVowel(ch)) {
					 partStr += ch ;
					 PATH = 3 ;
				 }		 
			 }
			 else if(PATH == 2) {
				 if(isSemiCons(ch)) {
					 partStr += ch ;
				 }
				 else if(isVowel(ch)) {
					 partStr += ch ;
					 PATH = 3 ;
				 }
				 else if(isCons(ch)) {
					 PATH = 5 ;
				 }
			 }
			 else if(PATH == 3) {
				 if(isVowel(ch)) {
					 partStr += ch ;
				 }
				 else if(isSemiCons(ch)) {
					 partStr += ch ;
					 PATH = 2 ;
				 }
				 else {
					 PATH = 5 ;
				 }
			 }
			 else if(PATH == 4) {
				 if(isVowel(ch)) {
					 partStr += ch ;
				 }
				 else {
					 PATH = 5 ;
				 }
			 }
			
			 // close the current part and re-read this character
			 if(PATH == 5) {
				 tempParts.add(partStr);
				 PATH = 0 ;
				 partStr = "" ;
				 // Decrementing i makes the loop re-read the character that closed the part, so it
				 // starts the next part from state 0.
				 i--;
			 }
			
			
		}
		
		if(partStr.length() != 0) {
			tempParts.add(partStr);
		}
		
		ArrayList<String> keyParts = new ArrayList<String>();
		
		for( int i = 0 ; i < tempParts.size() ; i++) {
			String part = tempParts.get(i);
			
			if (part.length() > 1){
				 PATH = 0 ;
				
				 ArrayList<String> subParts = new ArrayList<String>();
				
				String subString = "" ;
				
				// Each consonant becomes its own sub-part and each run of non-consonants one
				// sub-part, so "^Ka" gives "^", "K", "a".
				for(int j = 0 ; j < part.length() ; j++) {
					char ch = part.charAt(j) ;
					
					if(PATH == 0) {
						if (isCons(ch)){
							PATH = 2 ;
						}
						else {
							subString += ch ;
							PATH = 1;
						}
					}
					else if (PATH == 1) {
						if(isCons(ch)) {
							PATH = 2 ;
						}
						else {
							subString += ch ;
						}
					}
					
					if(PATH == 2) {
						if(subString.length() != 0) {
							subParts.add(subString) ;
							subString = "" ;
						}
						
						String temp = "" ;
						temp += ch ;
						
						subParts.add(temp) ;
						PATH = 0 ;
					}
				}
				
				if(subString.length() > 0) {
					 subParts.add(subString);
				}
				
				ArrayList<String> grps = new ArrayList<String>();
				grps.add(subParts.get(0));	

				if (subParts.size() > 1) {
					
					for (int k = 1 ; k < subParts.size() ; k++) {
						String temp3 = subParts.get(k);							
						 char ch = temp3.charAt(0) ;
						
						// A consonant equal, ignoring case, to the previous group is merged into
						// it, so "k","k" become "kk"; a vowel sub-part is always appended to the
						// previous group, turning "^","K","a" into "^","Ka".
						if(isCons(ch)) {
							// repeated consonant is merged into the previous group
							if((grps.get(grps.size()-1)).equalsIgnoreCase(temp3)) {
								
								String s = grps.get(grps.size()-1);
								grps.set(grps.size()-1, s+temp3);
							}							
							else {
								grps.add(temp3) ;
							}			
						}
						else {
							//the onset gets attached to the nucleus
							String s = grps.get(grps.size()-1);
							grps.set(grps.size()-1, s+temp3);
						}
						
					}
				}
				
				keyParts.addAll(grps);					

			}
			else {
				keyParts.add(part);
			}
		}
		
		// An empty input leaves only "^" here, which is removed, so the method returns an empty
		// array.
		if (keyParts.get(0).equals("^")) {
			keyParts.remove(0); //Get rid of the "^"
		}
		else {
			String temp = keyParts.get(0);
			if(temp.charAt(0) == '^') {
				temp = temp.substring(1);
				keyParts.set(0, temp);
			}
		}

		//Identify index-indices for aksharas and syllables
		
		int vi = 0 ;
		int hi = 0 ;
		int vj = 0 ;
		int hj = 0 ;

		for (int i = 0; i < keyParts.size(); i++) {
			
			String part = keyParts.get(i);

				assert(part.length() > 0) ;

		    	char c = part.charAt(0) ;
		    	
		    	// Counters restart at the part's index; later consonants advance vi paired with
		    	// vj, while vowels and semi-consonants advance hj paired with hi.
		    	vj = hj = i ;
		    	vi = hi = i ;
		    	
		    	// An aspirated capital adds two pairs: tracing "kha", part "Ka" gives {0,0} and
		    	// {1,0} for 'K', then 'a' gives {0,1}, so the result is [[0,0],[1,0],[0,1]].
		    	if(Character.isUpperCase(c) && isCons(c)) {
					 c = Character.toLowerCase(c);
					 keyIndices.add(new int[]{i, i});
					 
					 vi++;
					 keyIndices.add(new int[]{vi, vj});
				}
				else {
					keyIndices.add(new int[]{i, i}) ;
				}

				for (int j = 1; j < part.length(); j++) {

		    	char c1 = part.charAt(j);
				if(Character.isUpperCase(c1) && isCons(c1)) { 
					c1 = Character.toLowerCase(c1);
					 if(!isVowel(c1) && !isSemiCons(c1)) {
						 vi++;
						 keyIndices.add(new int[]{vi, vj});
					 }
					 else {
						 hj++;
						 keyIndices.add(new int[]{hi, hj});
					 }
					 
					 vi++;
					 keyIndices.add(new int[]{vi, vj});
				}
		    	else if((!isVowel(c1) && !isSemiCons(c1))) {
					 vi++;
					 keyIndices.add(new int[]{vi, vj});
				}
				else {
					hj++;
					keyIndices.add(new int[]{hi, hj}) ;
				}
		    	}
		}
			
			int[][] ret = new int[keyIndices.size()][];
			keyIndices.toArray(ret);
			return ret;
		}		 

}
