package com.fennora.gbmsapi;

/**
 * Global defines, enumerators & constants.
 */
public class GBMSAPIJavaWrapperDefinesSwAntifakeThresholds {

	/**
	 * Maximum threshold supported by GBMSAPISwAntifakeCheckImageQuality.
	 */
	public static int GBMSAPI_SW_ANTIFAKE_THRESHOLD_MAX = 100;
}
