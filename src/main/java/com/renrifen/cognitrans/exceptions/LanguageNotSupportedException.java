/*
 * Unchecked exception for an unknown language code. getException returns the stored text, which
 * the no-argument form sets without passing it on as the superclass message.
 */
package com.renrifen.cognitrans.exceptions;

/**
 * Thrown when a language is not supported.
 * 
 *
 */
public class LanguageNotSupportedException extends RuntimeException{

	private static final long serialVersionUID = 520872468L;
	String exception;
	
	public LanguageNotSupportedException(){
		exception = "Unknown Language code encountered";
	}
	
	public LanguageNotSupportedException(String err){
		super(err);
		this.exception=err;
	}
	
	public String getException(){
		return exception;
	}
}
