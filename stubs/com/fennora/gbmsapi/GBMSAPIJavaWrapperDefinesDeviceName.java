package com.fennora.gbmsapi;

/**
 * Stand-in for the scanner maker's wrapper: the names of the scanner models this stand-in knows.
 */
public class GBMSAPIJavaWrapperDefinesDeviceName {

	/**
	 * Gives the model name for a model id, or null for an id it does not know.
	 */
	public static String DevIDToString(int DeviceID) {
		switch (DeviceID) {
		case 0x11:
			return "FR-One";
		case 0x41:
			return "FR-Slap";
		case 0x51:
			return "FR-Palm";
		default:
			return null;
		}
	}
}
