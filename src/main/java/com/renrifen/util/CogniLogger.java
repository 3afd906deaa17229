package com.renrifen.util;

import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is to log the message after integrating with logger.
 * 
 */
public class CogniLogger {

	private static boolean loggingEnabled = true;
	/**
	 * Shared by all threads with no locking, so concurrent addTime calls can lose updates.
	 */
	private static long time = 0;
	private static final Logger LOGGER = LoggerFactory
			.getLogger("com.renrifen.util.CogniLogger");

	public static long getTime() {
		return time;
	}

	public static void addTime(long t) {
		time += t;
	}
	
	/**
	 * Returns null both for null input and when encoding fails.
	 */
	public static String URLencode(String s){
		if(s!=null)
			try {
				return URLEncoder.encode(s, "UTF-8");
			} catch (Exception e) {
				CogniLogger.error("Encoding error found", e);
				return null;
				
			}
		return null;
	}

	/**
	 * Disable logging
	 */
	public static void disable() {
		loggingEnabled = false;
	}

	/**
	 * Enable logging
	 */
	public static void enable() {
		loggingEnabled = true;
	}

	/**
	 * Log info message
	 * 
	 * @param msg
	 *            Message to be logged
	 */
	public static void info(String msg) {
		// The flag is checked before every call, so disable silences all levels, errors included.
		if (!loggingEnabled)
			return;
		LOGGER.info(msg);
	}

	/**
	 * Log info message
	 * 
	 * @param msg
	 *            Message to be logged
	 */
	public static void info(String msg, Exception e) {
		if (!loggingEnabled)
			return;
		LOGGER.info(msg, e);
	}

	/**
	 * Error message
	 * 
	 * @param msg
	 *            Error message to be logged
	 */
	public static void error(String msg) {
		if (!loggingEnabled)
			return;
		LOGGER.error(msg);
	}

	/**
	 * Error message
	 * 
	 * @param msg
	 *            Error message to be logged
	 */
	public static void error(String msg, Exception e) {
		if (!loggingEnabled)
			return;
		LOGGER.error(msg, e);
	}

	/**
	 * Debug message
	 * 
	 * @param msg
	 *            Message to be logged
	 */
	public static void debug(String msg) {
		if (!loggingEnabled)
			return;
		LOGGER.debug(msg);
	}

	/**
	 * Debug message
	 * 
	 * @param msg
	 *            Debug message to be logged
	 */
	public static void debug(String msg, Exception e) {
		if (!loggingEnabled)
			return;
		LOGGER.debug(msg, e);
	}

	/**
	 * Log warn message (written at debug level)
	 * 
	 * @param msg
	 *            Warn message to be logged
	 */
	public static void warn(String msg) {
		if (!loggingEnabled)
			return;
		// Warnings go out at debug level, so they are hidden whenever debug logging is off.
		LOGGER.debug(msg);
	}

	/**
	 * Log warn message (written at debug level)
	 * 
	 * @param msg
	 *            Warn message to be logged
	 */
	public static void warn(String msg, Exception e) {
		if (!loggingEnabled)
			return;
		LOGGER.debug(msg, e);
	}
}
