package com.fennora.gbmsapi;

/**
 * Global defines, enumerators & constants.
 */
public class GBMSAPIJavaWrapperDefinesUsbLinkSpeed {

	/**
	 * USB 2.0 link (HIGH SPEED).
	 */
	public static final int GBMSAPI_USB_LINK_HIGH_SPEED = 0;

	/**
	 * USB 3.0 link (SUPER SPEED).
	 */
	public static final int GBMSAPI_USB_LINK_SUPER_SPEED = 1;
}
