package com.fennora.gbmsapi;

/**
 * The constants used to define a custom message.
 */
public class GBMSAPIJavaWrapperDefinesVisualInterfaceLCDCustomMessages {

	/**
	 * The max length of a custom message.
	 */
	public static int GBMSAPI_VILCD_MAX_CUSTOM_MSG_LEN = 15;

	/**
	 * The custom message is displayed as informational message.
	 */
	public static int GBMSAPI_VILCD_CUSTOM_MSG_TYPE_INFO_MSG = 0x00;

	/**
	 * The custom message is displayed as error message.
	 */
	public static int GBMSAPI_VILCD_CUSTOM_MSG_TYPE_ERROR_MSG = 0x01;
}
