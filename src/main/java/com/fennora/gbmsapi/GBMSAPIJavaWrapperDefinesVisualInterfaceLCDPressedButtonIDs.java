package com.fennora.gbmsapi;

/**
 * Touch Screen pressed buttons IDs.
 */
public class GBMSAPIJavaWrapperDefinesVisualInterfaceLCDPressedButtonIDs {

	/**
	 * Touchscreen OK button pressed ID.
	 */
	public static int GBMSAPI_VILCD_TOUCHSCREEN_OK_BUTTON = 0x18;

	/**
	 * Touchscreen repeat button pressed ID.
	 */
	public static int GBMSAPI_VILCD_TOUCHSCREEN_REPEAT_BUTTON = 0x20;

	/**
	 * Touchscreen start button pressed ID.
	 */
	public static int GBMSAPI_VILCD_TOUCHSCREEN_START_BUTTON = 0x0007;
}
