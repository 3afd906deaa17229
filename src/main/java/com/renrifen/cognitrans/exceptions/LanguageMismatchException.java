/*
 * Unchecked exception for text that does not match a language code. The no-argument form keeps its
 * default text only in the exception field, so getMessage then returns null.
 */
package com.renrifen.cognitrans.exceptions;

/**
 * Throws exceptions when language mismatch observed.
 *
 */
public class LanguageMismatchException extends RuntimeException{

	private static final long serialVersionUID = 219055887514L;
	String exception;
	
	public LanguageMismatchException(){
		exception = "Language Mismatch observed, text does not match the language code";
	}
	
	public LanguageMismatchException(String err){
		super(err);
		this.exception=err;
	}
	
	public String getException(){
		return exception;
	}
}
