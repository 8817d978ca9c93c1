package com.fennora.utils;

/**
 * Stand-in for the scanner maker's wrapper: an int that the library fills for the caller.
 */
public class GBJavaWrapperUtilIntForJavaToCExchange {

	private int value;

	public int Get() {
		return value;
	}

	public void Set(int value) {
		this.value = value;
	}
}
