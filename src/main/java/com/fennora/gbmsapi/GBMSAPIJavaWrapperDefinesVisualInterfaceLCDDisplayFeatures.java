package com.fennora.gbmsapi;

/**
 * The constants used to refer the display features.
 */
public class GBMSAPIJavaWrapperDefinesVisualInterfaceLCDDisplayFeatures {

	/**
	 * Enable/Disable the display of the intermediate limit symbol.
	 */
	public static int GBMSAPI_VILCD_LF_INTERMEDIATE_LIMIT = 0x01;

	/**
	 * Enable/Disable the display of the language setting symbol.
	 */
	public static int GBMSAPI_VILCD_LF_LANGUAGE_SETTING = 0x02;
}
