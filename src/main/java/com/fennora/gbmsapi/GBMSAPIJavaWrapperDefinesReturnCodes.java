package com.fennora.gbmsapi;

/**
 * General error codes.
 */
public class GBMSAPIJavaWrapperDefinesReturnCodes {

	/**
	 * Status correctly performed acquisition.
	 */
	public static final int GBMSAPI_ERROR_CODE_NO_ERROR = 0;

	/**
	 * USB driver error = 0x0001(hex) = 1(dec).
	 */
	public static final int GBMSAPI_ERROR_CODE_USB_DRIVER = 1;

	/**
	 * Device not found = 0x0002(hex) = 2(dec).
	 */
	public static final int GBMSAPI_ERROR_CODE_DEVICE_NOT_FOUND = 2;

	/**
	 * USB thread error = 0x0003(hex) = 3(dec).
	 */
	public static final int GBMSAPI_ERROR_CODE_USB_THREAD = 3;

	/**
	 * Parameter error = 0x0004(hex) = 4(dec)
	 */
	public static final int GBMSAPI_ERROR_CODE_PARAMETER = 4;

	/**
	 * Scanner not configured = 0x0005(hex) = 5(dec).
	 */
	public static final int GBMSAPI_ERROR_CODE_SCANNER_NOT_CONFIGURED = 5;

	/**
	 * Device not responding = 0x0006(hex) = 6(dec)
	 */
	public static final int GBMSAPI_ERROR_CODE_DEVICE_NOT_RESPONDING = 6;

	/**
	 * Scanner communication error = 0x0007(hex) = 7(dec).
	 */
	public static final int GBMSAPI_ERROR_CODE_SCANNER_COMMUNICATION = 7;

	/**
	 * Unavailable option = 0x0008(hex) = 8(dec).
	 */
	public static final int GBMSAPI_ERROR_CODE_UNAVAILABLE_OPTION = 8;

	/**
	 * Internal error = 0x0009(hex) = 9(dec).
	 */
	public static final int GBMSAPI_ERROR_CODE_INTERNAL = 9;

	/**
	 * USB full speed not supported = 0x000A(hex).
	 */
	public static final int GBMSAPI_ERROR_CODE_USB_FULLSPEED_NOT_SUPPORTED = 10;

	/**
	 * Specific dll not loaded.
	 */
	public static final int GBMSAPI_ERROR_CODE_SPECIFIC_DLL_NOT_LOADED = 0x001E;

	/**
	 * Method not supported.
	 */
	public static final int GBMSAPI_ERROR_CODE_METHOD_NOT_SUPPORTED = 0x001F;

	/**
	 * Object Type Not Supported.
	 */
	public static final int GBMSAPI_ERROR_CODE_OBJECT_TYPE_NOT_SUPPORTED = 0x0020;

	/**
	 * Scan Area Not Supported.
	 */
	public static final int GBMSAPI_ERROR_CODE_SCAN_AREA_NOT_SUPPORTED = 0x0021;

	/**
	 * Problem to create acquisition thread.
	 */
	public static final int GBMSAPI_ERROR_CODE_ACQUISITION_THREAD = 0x0022;

	/**
	 * Acquisition already started.
	 */
	public static final int GBMSAPI_ERROR_CODE_ACQUISITION_ALREADY_STARTED = 0x0023;

	/**
	 * Unsupported Feature.
	 */
	public static final int GBMSAPI_ERROR_CODE_FEATURE_NOT_SUPPORTED = 0x0024;

	/**
	 * Current device not set.
	 */
	public static final int GBMSAPI_ERROR_CODE_CURRENT_DEV_NOT_SET = 0x0025;

	/**
	 * Memory Allocation Error.
	 */
	public static final int GBMSAPI_ERROR_CODE_MEMORY_ALLOCATION = 0x0026;

	/**
	 * Generic error code.
	 */
	public static final int GBMSAPI_ERROR_CODE_GENERIC = 0x0027;

	/**
	 * Requested operation not possible outside of an acquisition.
	 */
	public static final int GBMSAPI_ERROR_CODE_OUTSIDE_ACQUISITION = 0x0028;
}
