package com.renrifen.cognitrans.engine;

/** Exception class to handle older version of user dictionary */
public class OldUserDictException extends Exception {
	/**
	 * Explicit serial number, so serialized forms stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -3356108L;
}
