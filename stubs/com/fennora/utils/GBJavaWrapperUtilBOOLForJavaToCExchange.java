package com.fennora.utils;

/**
 * Stand-in for the scanner maker's wrapper: a boolean that the library fills for the caller.
 */
public class GBJavaWrapperUtilBOOLForJavaToCExchange {

	private boolean value;

	public boolean GetAsBoolean() {
		return value;
	}

	public void Set(boolean value) {
		this.value = value;
	}
}
