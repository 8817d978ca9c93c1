package com.fennora.gbmsapi;

/**
 * Global defines, enumerators & constants.
 */
public class GBMSAPIJavaWrapperDefinesSwAntifakeImageSize {

	/**
	 * Maximum width supported by GBMSAPISwAntifakeCheckImageQuality.
	 */
	public static int GBMSAPI_SW_ANTIFAKE_IMAGE_SIZE_X_MAX = 1024;

	/**
	 * Maximum height supported by GBMSAPISwAntifakeCheckImageQuality.
	 */
	public static int GBMSAPI_SW_ANTIFAKE_IMAGE_SIZE_Y_MAX = 1024;
}
