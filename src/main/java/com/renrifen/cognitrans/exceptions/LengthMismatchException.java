/*
 * Unchecked exception for source and translated text of different lengths. getException returns
 * the constructor's text or a fixed default, and getMessage does not see that default.
 */
package com.renrifen.cognitrans.exceptions;

/**
 * Thrown length mismatch observed between source and translation text
 *
 */
public class LengthMismatchException extends RuntimeException{

	private static final long serialVersionUID = 219055887514L;
	String exception;
	
	public LengthMismatchException(){
		exception = "Language Mismatch observed, text does not match the language code";
	}
	
	public LengthMismatchException(String err){
		super(err);
		this.exception=err;
	}
	
	public String getException(){
		return exception;
	}
}
